/*
 * Handles a comment tap on a goods row by opening OrderDetailCommentActivity. It passes the order
 * id from body.tui_detail along with the tapped item's thumb, title, goods_id and format_id.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.adapters.OrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class DianshanCommentClickListener(
    private val body: GetOrderDetailBody
): OrderDetailGoodAdapter.ICommentClickListener {
    override fun onSelected(t: GetOrderDetailBody.GoodsBean) {
        OrderDetailCommentActivity.start(body.tui_detail.order_id, t.thumb, t.title, t.goods_id, t.format_id)
    }
}
