/*
 * Fills the check_hebing dialog with the orders from a CheckHeBingResponse, and on confirm starts
 * one payment that covers all of them. init looks up the views, sets the title and the button
 * text, and wires the close icon and the pay button. It then binds the order list through
 * CommonListCutomAdapter, with HeBingItemCallBack drawing each row.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.ui.pay.ChangePayConfirmActivity
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog

class HeBingDialogCall(val activity: OrderDetailActivity, val response: CheckHeBingResponse, val body: GetOrderDetailBody) : CustomPopUpDialog.Call<CheckHeBingResponse> {
    override fun init(view: Dialog) {
        val send: TextView = view.findViewById(R.id.go)
        val cancel: ImageView = view.findViewById(R.id.cancel)
        val list: RecyclerView = view.findViewById(R.id.list)
        val title: TextView = view.findViewById(androidx.media.R.id.title)
        title.text = "以下订单需一起付款"
        send.text = "确认付款"
        // The close icon only dismisses the dialog, and no payment is started.
        cancel.setOnClickListener { view.dismiss() }
        send.setOnClickListener {
            val body = PostDeleteOrderBean()
            body.id = this.body.order.order_id
            var ids = ""
            var codes = ""
            var count = 0
            // Builds two comma-separated strings in response order. ids collects order_code_num
            // values and codes collects order_id values. For example, orders (A1, 11) and (B2, 12)
            // give ids "A1,B2" and codes "11,12". An empty order list leaves both strings empty.
            response.order.forEach {
                if (count == 0) {
                    ids += it.order_code_num
                    codes += it.order_id
                } else {
                    ids += ","+it.order_code_num
                    codes += ","+it.order_id
                }
                count++
            }
            // The yyt of the order on screen picks the payment screen, not the yyt of each listed
            // order.
            if (this.body.order.yyt==1){
                PayConfirmActivity.startAndToOrderList(ids)
            }else{
                ChangePayConfirmActivity.startPay(ids,this.body.order.order_id,codes)
            }
            // The dialog closes right after the payment screen is started.
            view.dismiss()
        }
        // Each row is drawn by HeBingItemCallBack from the hebing_show_item layout.
        val list_adapter: CommonListCutomAdapter<*> = CommonListCutomAdapter(
            activity,
            response.order,
            R.layout.hebing_show_item,
            HeBingItemCallBack()
        )
        list.setAdapter(list_adapter)
    }

    /**
     * 此方法不实现
     */
    override fun load(page: Int) {

    }

    override fun onItemClick(s: CheckHeBingResponse, view: View, dialog: Dialog) {
    }

}
