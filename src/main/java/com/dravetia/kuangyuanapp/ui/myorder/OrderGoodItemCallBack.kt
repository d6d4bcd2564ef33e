/*
 * Binds one package-goods row on the order detail screen: divider, branch names, image, titles and
 * the total, used and refunded portion counts. Divider visibility is decided against the order's
 * set-meal goods list in the detail body, not against the adapter's own list.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.show

class OrderGoodItemCallBack(private val body: GetOrderDetailBody) : CommonListCutomPositionAdapter.CallBack<GetGoodDetailBody.GoodsBean> {
    override fun call(b: GetGoodDetailBody.GoodsBean, v: View, position: Int) {
        // Hides the divider under the last row, e.g. with 4 set-meal goods only position 3 loses
        // it; this assumes the adapter list matches setmeal_goods in length.
        if (position == body.order.setmeal_goods.size - 1) {
            hide(v.findViewById(R.id.line))
        } else {
            show(v.findViewById(R.id.line))
        }

        // A null or empty branch list hides the whole branch block.
        if (b.branch_list != null && b.branch_list.size > 0) {
            show(v.findViewById(R.id.branch_layout))
            var str = ""
            // Joins branch names with " / ", e.g. A, B, C become "A / B / C".
            for ((index, branchListBean) in b.branch_list.withIndex()) {
                if (index == 0) {
                    str += "${branchListBean.name}"
                } else {
                    str += " / ${branchListBean.name}"
                }
            }
            v.findViewById<TextView>(R.id.branch_name).text = str
        } else {
            hide(v.findViewById(R.id.branch_layout))
        }

        v.findViewById<ImageView>(R.id.photo).loadImageCornerRadius(b.thumb, 10)
        v.findViewById<TextView>(R.id.title).text = b.goods_title
        v.findViewById<TextView>(R.id.sku_title).text = b.title
        v.findViewById<TextView>(R.id.total).text = "总共：${b.total}份"
        v.findViewById<TextView>(R.id.used_total).text = "已核销：${b.used_total}份"
        v.findViewById<TextView>(R.id.tuing_total).text = "已退/退款中：${b.tui_total}份"
    }
}
