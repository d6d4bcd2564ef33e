/*
 * Opens the comment screen for a tapped goods row. It passes the order id from the detail body
 * plus that row's thumbnail, title, goods id and format id.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.adapters.OrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class OrderGoodCommentListener(private val body: GetOrderDetailBody) : OrderDetailGoodAdapter.ICommentClickListener {
    override fun onSelected(t: GetOrderDetailBody.GoodsBean) {
        //进入评价
        OrderDetailCommentActivity.start(body.order.order_id, t.thumb, t.title, t.goods_id, t.format_id)
    }
}
