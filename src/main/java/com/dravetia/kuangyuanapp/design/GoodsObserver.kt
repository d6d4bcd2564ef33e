/*
 * Handles the order-detail reply for the refund dialog. It rebuilds State.goodlist from the goods
 * with ke_tui set, marks the goods to preselect, shows or hides the price block, and binds the
 * list to GoodsItemCallback. It also sets State.a and calls State.checkDialog on the dialog's
 * total_layout, and failures do nothing.
 */
package com.dravetia.kuangyuanapp.design

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

class GoodsObserver(
    private val view: Dialog,
    private val goodsId: String,
    private val chooseid: String,
    private val quanPrice: String,
    private val con: Activity
) :
    SuccessOrFailObserver<GetOrderDetailBody>() {

    override fun onSuccess(tempGoods: GetOrderDetailBody) {
        State.a = true
        State.checkDialog(view.findViewById(R.id.total_layout))
        val goodsLayout = view.findViewById<RelativeLayout>(R.id.fl_refund_goods)
        val tempPrice = view.findViewById<TextView>(R.id.temp_price)
        val refundFirstGoods = view.findViewById<RecyclerView>(R.id.refund_first_goods)
        State.goodlist.clear()
        // A non-empty goodsId preselects by goods id; otherwise chooseid is matched against
        // format_id. If several goods match, postTuiBean.format_ids keeps the last one, and goods
        // without ke_tui are left out of the list entirely.
        tempGoods.goods.forEach one@ { real ->
            if (real.ke_tui) {
                if (goodsId.isNotEmpty()) {
                    if (real.id == goodsId) {
                        real.isSelected = true
                        State.postTuiBean.format_ids = real.format_id
                    }
                } else {
                    if (chooseid == real.format_id) {
                        real.isSelected = true
                        State.postTuiBean.format_ids = real.format_id
                    }
                }
                State.goodlist.add(real)
            }
        }
        // The price is compared as the exact string "0", so a value such as "0.00" still shows the
        // block.
        if (quanPrice == "0") {
            goodsLayout.visibility = View.GONE
        } else {
            goodsLayout.visibility = View.VISIBLE
            tempPrice.text = "￥$quanPrice"
        }
        // Cleared before the adapter is set, so binding the selected rows rebuilds the map from
        // this reply alone.
        State.isCanRefundMap.clear()
        refundFirstGoods.adapter =
            CommonListCutomAdapter(
                con,
                State.goodlist,
                R.layout.layout_refund_good_detail, GoodsItemCallback(refundFirstGoods)
            )
    }

    override fun error() {
    }
}
