/*
 * Binds one goods row of an order detail list to its view. It first decides whether the row's
 * divider shows, then fills an optional branch line, and finally sets the photo, titles and three
 * quantity counters. The row position is checked against the held order body's setmeal_goods list,
 * so that body must be non-null when rows are bound.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.show

class GoodDetailCallBack(private val body: GetOrderDetailBody?) : CommonListCutomPositionAdapter.CallBack<GetGoodDetailBody.GoodsBean> {
    override fun call(b2: GetGoodDetailBody.GoodsBean, v: View, position: Int) {
        // The body!! throws if the body is null. Only the row whose position equals the last index
        // of setmeal_goods hides its divider. For example, with 3 setmeal goods, position 2 hides
        // it and positions 0 and 1 show it.
        if (position == body!!.order.setmeal_goods.size - 1) {
            v.findViewById<LinearLayout>(R.id.line).hide()
        } else {
            v.findViewById<LinearLayout>(R.id.line).show()
        }
        // A null or empty branch_list hides the whole branch block, so no stale text from an
        // earlier binding stays visible.
        if (b2.branch_list != null && b2.branch_list.size > 0) {
            v.findViewById<LinearLayout>(R.id.branch_layout).show()
            var index = 0
            var branch_str = ""
            // The names are joined with " / " after the first one, so branches A, B and C give "A
            // / B / C".
            for (branch in b2.branch_list) {
                if (index == 0) {
                    branch_str += branch.name
                } else {
                    val str = " / ${branch.name}"
                    branch_str += str
                }
                index++
            }

            v.findViewById<TextView>(R.id.branch_name).text = branch_str
        } else {
            v.findViewById<LinearLayout>(R.id.branch_layout).hide()
        }


        // The thumbnail is loaded with a corner radius of 10.
        v.findViewById<ImageView>(R.id.photo).loadImageCornerRadius(b2.thumb, 10)
        v.findViewById<TextView>(R.id.title).text = b2.goods_title
        v.findViewById<TextView>(R.id.format).text = b2.title
        // These three counters show b2.total, b2.used_total and b2.tui_total as plain numbers
        // inside fixed text labels.
        v.findViewById<TextView>(R.id.total).text = "总共：${b2.total}份"
        v.findViewById<TextView>(R.id.used_total).text = "已核销：${b2.used_total}份"
        v.findViewById<TextView>(R.id.tuing_total).text = "已退/退款中：${b2.tui_total}份"
    }
}
