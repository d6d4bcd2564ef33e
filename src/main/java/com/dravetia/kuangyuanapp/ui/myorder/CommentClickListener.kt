/*
 * When a goods item in the order detail list is selected, opens OrderDetailCommentActivity with
 * the order id from tui_detail plus that item's thumb, title, goods_id and format_id.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.adapters.OrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class CommentClickListener(private val body: GetOrderDetailBody) :
    OrderDetailGoodAdapter.ICommentClickListener {
    override fun onSelected(t: GetOrderDetailBody.GoodsBean) {
        OrderDetailCommentActivity.start(
            body.tui_detail.order_id,
            t.thumb,
            t.title,
            t.goods_id,
            t.format_id
        )
    }
}
