/*
 * Binds one goods row of an order: a rounded-corner thumbnail, the title, the format text and a
 * price, plus a click handler that asks the adapter to open a detail screen for the whole order.
 */
package com.dravetia.kuangyuanapp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.loadImageCorner
import kotlin.jvm.internal.Ref

 class GoodsItemCallback(private val data: Ref.ObjectRef<GetMyOrderPageBody.ItemsBean>,
        private val adapter: MyOrderListEditableAdapter) :
         CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean.GoodsBean> {

    override fun call(body: GetMyOrderPageBody.ItemsBean.GoodsBean, v: View) {
        v.let {
            val thumb = it.findViewById<ImageView>(R.id.thumb)
            thumb.loadImageCorner(body.thumb)
            it.findViewById<TextView>(R.id.title).text = body.title
            it.findViewById<TextView>(R.id.pch_id).text = body.format
            // The price is the order's sq_amount, not a per-goods value, so every goods row of one
            // order shows the same figure.
            it.findViewById<TextView>(R.id.price).text = "￥" + data.element.sq_amount
            it.setOnClickListener {
                // Only tui_istuangou equal to 1 routes to intoTuangouDetail; any other value, 0
                // included, goes to intoDianshangDetail.
                if (data.element.tui_istuangou == 1) {
                    adapter.intoTuangouDetail(data.element)
                } else {
                    adapter.intoDianshangDetail(data.element)
                }
            }
        }
    }
}
