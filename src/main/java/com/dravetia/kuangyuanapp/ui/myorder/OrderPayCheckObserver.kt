/*
 * Handles the result of a pay check for the order detail screen, choosing between paying a group
 * of orders and paying one. When need_hebing equals 1, a bottom pop-up lists each order in
 * t.order, and its confirm button opens PayConfirmActivity.startAndToOrderList with all their
 * order_code_num values joined by commas. Any other value goes straight to
 * PayConfirmActivity.shopStart with the detail body's order_code_num, with no pop-up or
 * confirmation. This class sends no network request itself; it only routes to the pay screen.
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
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.widget.AppTextUtils

class OrderPayCheckObserver(
    private val fragment: OrderDetailFragment,
    private val body: GetOrderDetailBody
) : SimpleDialogObserver<CheckHeBingResponse>() {
    override fun onSuccess(t: CheckHeBingResponse) {
        // Only the exact value 1 shows the group pop-up; every other value opens the single-order
        // pay screen.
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
                        // Same layout as the cancel flow, so the title and button label are set in
                        // code for paying.
                        titleView.text = "以下订单需一起付款"
                        goView.text = "确认付款"
                        // Closing the pop-up starts no payment.
                        cancelView.setOnClickListener {
                            view.dismiss()
                        }
                        goView.setOnClickListener {
                            val bean = PostDeleteOrderBean()
                            bean.id = body.order.order_id
                            // Joins order_code_num, not order_id as the cancel flow does, with
                            // commas only between entries, so codes A1 and B2 give "A1,B2"; an
                            // empty t.order passes an empty string.
                            var s = ""
                            var i = 0
                            t.order.forEach {
                                if (i == 0) {
                                    s += (it.order_code_num)
                                } else {
                                    s += ("," + it.order_code_num)
                                }
                                i++
                            }
                            PayConfirmActivity.startAndToOrderList(s)
                            // The pop-up is dismissed after the pay screen is started.
                            view.dismiss()
                        }
                        listView.adapter = CommonListCutomAdapter<GetMyOrderPageBody.ItemsBean>(
                            fragment.requireContext(),
                            t.order,
                            R.layout.hebing_show_item,
                            object : CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean> {

                                // The parameter body shadows the class field, so here it is the
                                // row's order. One goods entry shows its title and count; several
                                // show the shop name and the summed counts, always with pay_amount
                                // formatted by AppTextUtils.getYuan.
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
                                            // Counts of 1, 1 and 4 sum to 6 and show as "(共6件)".
                                            var s = 0
                                            for (value in body.goods) {
                                                s += value.count
                                            }
                                            name.text = SpannableStringBuilder(body.shop_name.toString())
                                            price.text = AppTextUtils.getYuan(body.pay_amount)
                                            order_name_icon.text = "(共" + s + "件)"
                                        }
                                    } else {
                                        // A null or empty goods list fills name and price with the
                                        // placeholder and leaves the count label untouched.
                                        name.text = "无数据"
                                        price.text = "无数据"
                                    }

                                }

                            })
                    }

                    // Rows are bound once when init sets the adapter, so paging and item clicks
                    // are left empty.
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
            // Single-order path: the detail order's code opens the pay screen directly.
            val order_code_num = body.order.order_code_num
            PayConfirmActivity.shopStart(order_code_num)
        }
    }
}
