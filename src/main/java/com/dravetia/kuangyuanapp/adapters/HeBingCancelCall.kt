/*
 * Fills a pop-up dialog that lists orders which must be cancelled together, then cancels all of
 * them in one request. init sets the title and button text, makes the close icon dismiss the
 * dialog, and binds response.order to the list with one row per order. The confirm button joins
 * every order_id into one comma-separated id and posts it to the cancel endpoint; on success it
 * posts OrderRefreshEvent(true) on the default EventBus. anchor and response are set only by the
 * constructor, and init dereferences both with !!.
 */
package com.dravetia.kuangyuanapp.adapters

import android.app.Dialog
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import org.greenrobot.eventbus.EventBus

class HeBingCancelCall : CustomPopUpDialog.Call<CheckHeBingResponse> {

    /**
     * anchor is used only for its context when the list adapter is built.
     */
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
        title.text = "以下订单需一起取消"
        ok.text = "取消订单"

        cancel.setOnClickListener { view.dismiss() }
        ok.setOnClickListener {
            // Joins ids with commas and no trailing separator, e.g. order ids 12 and 15 give
            // "12,15", and a single order gives just its id.
            var ss = ""
            var count = 0
            for (b in response!!.order) {
                if (count == 0) {
                    ss = ss + b.order_id
                } else {
                    ss = ss + "," + b.order_id
                }
                count++
            }
            // The joined string goes in the single id field, so one request covers every listed
            // order.
            PostDeleteOrderBean().run {
                this.id = ss
                Http.getService().postCancelOrder(this)
                        .compose(Http.applyApp())
                        .subscribe(object: SimpleDialogObserver<Any>() {
                            override fun onSuccess(t: Any?) {
                                EventBus.getDefault().post(OrderRefreshEvent(true))
                            }
                        })
            }
            // The dialog closes at once, without waiting for the request to finish.
            view.dismiss()
        }

        recyclerView.adapter = CommonListCutomAdapter(anchor!!.context, response!!.order, R.layout.hebing_show_item, object : CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean> {
            override fun call(b: GetMyOrderPageBody.ItemsBean, v: View) {
                val orderName = v.findViewById<TextView>(R.id.order_name)
                val orderPrice = v.findViewById<TextView>(R.id.order_price)
                val orderChildCount = v.findViewById<TextView>(R.id.order_name_icon)
                // One goods item shows its own count, while several are summed, e.g. counts 2 and
                // 3 give "(共5件)"; null or empty goods shows "无数据" for name and price.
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
                }
            }
        })
    }

    /**
     * Nothing is paged: the list holds exactly the orders from the response given to the
     * constructor.
     */
    override fun load(page: Int) {
    }

    override fun onItemClick(s: CheckHeBingResponse, view: View, dialog: Dialog) {
    }

}
