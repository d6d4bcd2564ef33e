/*
 * Fills a pop-up dialog that lists orders which must be paid together, then hands all of them to
 * one payment screen. init sets the title and button text, makes the close icon dismiss the
 * dialog, and binds response.order to the list, one row per order. The confirm button joins every
 * order_code_num with commas and starts PayConfirmActivity with that string. anchor and response
 * come only from the constructor, and init dereferences both with !!.
 */
package com.dravetia.kuangyuanapp.adapters

import android.app.Dialog
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.widget.AppTextUtils

class HeBingPayCall : CustomPopUpDialog.Call<CheckHeBingResponse> {

    private var anchor: View? = null
    private var response: CheckHeBingResponse? = null

    constructor(anchor: View, response: CheckHeBingResponse) {
        this.anchor = anchor
        this.response = response
    }

    override fun init(view: Dialog) {
        val ok = view.findViewById<TextView>(R.id.go)
        val cancel = view.findViewById<ImageView>(R.id.cancel)
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)

        val title = view.findViewById<TextView>(R.id.title)
        title.text = "以下订单需一起付款"
        ok.text = "确认付款"

        cancel.setOnClickListener { view.dismiss() }

        ok.setOnClickListener {
            // Joins order_code_num rather than order_id, e.g. codes A1 and B2 give "A1,B2" with no
            // trailing comma.
            var ss = ""
            var count = 0
            for (b in response!!.order) {
                if (count == 0) {
                    ss = ss + b.order_code_num
                } else {
                    ss = ss + "," + b.order_code_num
                }
                count++
            }
            // startAndToOrderList receives the whole joined string, so one payment screen covers
            // every listed order.
            PayConfirmActivity.startAndToOrderList(ss)
            // Closes the dialog right after the payment screen is started.
            view.dismiss()
        }

        // Each row is inflated from hebing_show_item using the anchor view's context.
        recyclerView.adapter = CommonListCutomAdapter(anchor!!.context, response!!.order, R.layout.hebing_show_item, object : CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean> {
            override fun call(b: GetMyOrderPageBody.ItemsBean, v: View) {
                val orderName = v.findViewById<TextView>(R.id.order_name)
                val orderPrice = v.findViewById<TextView>(R.id.order_price)
                val orderChildCount = v.findViewById<TextView>(R.id.order_name_icon)
                // One goods item shows its own count; several are summed, e.g. 1 and 4 give
                // "(共5件)". Null or empty goods shows "无数据" and clears the count text.
                if (b.goods != null && b.goods.size > 0) {
                    if (b.goods.size == 1) {
                        orderName.text = SpannableStringBuilder("${b.shop_name}")
                        orderPrice.text = AppTextUtils.getYuan(b.pay_amount)
                        orderChildCount.text = "(共" + b.goods[0].count + "件)"
                    } else {
                        var total = 0
                        for (count in b.goods) {
                            total += count.count
                        }
                        orderName.text = SpannableStringBuilder("${b.shop_name}")
                        orderPrice.text = AppTextUtils.getYuan(b.pay_amount)
                        orderChildCount.text = "(共" + total + "件)"
                    }
                } else {
                    orderName.text = "无数据"
                    orderPrice.text = "无数据"
                    orderChildCount.text = ""
                }
            }
        })
    }

    /**
     * Both overrides are empty: the list is fixed by the constructor's response, and onItemClick
     * does nothing.
     */
    override fun load(page: Int) {
    }

    override fun onItemClick(s: CheckHeBingResponse, view: View, dialog: Dialog) {
    }

}
