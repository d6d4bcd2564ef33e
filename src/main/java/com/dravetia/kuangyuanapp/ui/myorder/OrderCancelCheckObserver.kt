/*
 * Handles the result of an order-cancel check for the order detail screen. When the response's
 * need_hebing equals 1, a bottom pop-up lists every order in t.order, and its confirm button
 * cancels them all in one postCancelOrder request whose id is their order_id values joined by
 * commas. Any other value asks for confirmation through showWarning and cancels only the order in
 * the detail body. In both paths a successful cancel posts OrderRefreshEvent(true) on the default
 * EventBus and finishes the fragment's activity. The fragment must still be attached when
 * onSuccess runs, because requireContext and requireActivity throw otherwise.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.widget.AppTextUtils

import org.greenrobot.eventbus.EventBus

/**
 * Keeps the detail fragment, used for context and for finishing its activity, and the detail body
 * whose single order is cancelled when no group pop-up is shown.
 */
class OrderCancelCheckObserver(
    private val fragment: OrderDetailFragment,
    private val body: GetOrderDetailBody
) : SimpleDialogObserver<CheckHeBingResponse>() {
    override fun onSuccess(t: CheckHeBingResponse) {
        // Only the exact value 1 opens the group pop-up; every other value falls through to the
        // single-order confirmation.
        if (t.need_hebing == 1) {
            CustomPopUpDialog<CheckHeBingResponse>(
                fragment.requireContext(),
                R.layout.check_hebing,
                Gravity.BOTTOM,
                object : CustomPopUpDialog.Call<CheckHeBingResponse> {
                    override fun init(view: Dialog) {
                        val goView: TextView = view.findViewById(R.id.go)
                        val cancelView: ImageView = view.findViewById(R.id.cancel)
                        val listView: RecyclerView = view.findViewById(R.id.list)
                        val titleView: TextView = view.findViewById(R.id.title)
                        // The check_hebing layout is also inflated by the pay flow, so the title
                        // and button label are set here in code for cancelling.
                        titleView.text = "以下订单需一起取消"
                        goView.text = "取消订单"
                        // The close icon only dismisses the pop-up; no request is sent.
                        cancelView.setOnClickListener {
                            view.dismiss()
                        }
                        goView.setOnClickListener {
                            val bean = PostDeleteOrderBean()
                            // The counter i keeps the comma off the first entry, so order ids 12,
                            // 15 and 20 give "12,15,20" with no leading or trailing comma; an
                            // empty t.order leaves s as an empty string.
                            var s = ""
                            var i = 0
                            t.order.forEach {
                                if (i == 0) {
                                    s += (it.order_id)
                                } else {
                                    s += ("," + it.order_id)
                                }
                                i++
                            }
                            bean.id = s
                            // One request cancels the whole group, and the pop-up is dismissed
                            // right after subscribing rather than when the response arrives.
                            Http.getService().postCancelOrder(bean).compose(Http.applyApp())
                                .subscribe(object : SimpleDialogObserver<Any>() {
                                    override fun onSuccess(t: Any) {
                                        // Tells subscribers to reload order lists, then closes the
                                        // detail screen; activity is read with ?. so a detached
                                        // fragment skips the finish.
                                        EventBus.getDefault().post(OrderRefreshEvent(true))
                                        fragment.activity?.finish()
                                    }
                                })
                            view.dismiss()
                        }
                        // Each order in t.order becomes one hebing_show_item row, bound by the
                        // callback below.
                        listView.adapter = CommonListCutomAdapter<GetMyOrderPageBody.ItemsBean>(
                            fragment.requireContext(),
                            t.order,
                            R.layout.hebing_show_item,
                            object : CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean> {
                                // The parameter body shadows the class field body, so here it is
                                // the row's order. With one goods entry the row shows that item's
                                // title and count; with several it shows the shop name and the
                                // summed counts.
                                override fun call(
                                    body: GetMyOrderPageBody.ItemsBean,
                                    v: View
                                ) {
                                    val name: TextView = v.findViewById(R.id.order_name)
                                    val price: TextView = v.findViewById(R.id.order_price)
                                    val order_name_icon: TextView =
                                        v.findViewById(R.id.order_name_icon)
                                    if (body.goods != null && body.goods.size > 0) {
                                        if (body.goods.size == 1) {
                                            val list = body.goods[0]
                                            name.text = SpannableStringBuilder(list.title.toString())
                                            price.text = AppTextUtils.getYuan(body.pay_amount)
                                            order_name_icon.text = "(共" + list.count + "件)"
                                        } else {
                                            // Counts of 2 and 3 sum to 5 and show as "(共5件)".
                                            var s = 0
                                            for (value in body.goods) {
                                                s += value.count
                                            }
                                            name.text = SpannableStringBuilder(body.shop_name.toString())
                                            price.text = AppTextUtils.getYuan(body.pay_amount)
                                            order_name_icon.text = "(共" + s + "件)"
                                        }
                                    } else {
                                        // A null or empty goods list writes the placeholder into
                                        // name and price only and leaves the count label
                                        // untouched.
                                        name.text = "无数据"
                                        price.text = "无数据"
                                    }

                                }

                            })
                    }

                    // The list is filled once in init, so paging and item clicks have no work to
                    // do here.
                    override fun load(page: Int) {
                    }

                    override fun onItemClick(
                        s: CheckHeBingResponse,
                        view: View,
                        dialog: Dialog
                    ) {
                    }
                }).show()
        } else {
            // Without a group, the lambda passed to showWarning builds and sends the request, and
            // only body.order.order_id is cancelled.
            showWarning(fragment.requireActivity(), "是否取消订单？") {
                val bean = PostDeleteOrderBean()
                bean.id = body.order.order_id
                Http.getService().postCancelOrder(bean).compose(Http.applyApp())
                    .subscribe(object : SimpleDialogObserver<Any>() {
                        override fun onSuccess(t: Any) {
                            EventBus.getDefault().post(OrderRefreshEvent(true))
                            fragment.activity?.finish()
                        }
                    })
            }
        }
    }
}
