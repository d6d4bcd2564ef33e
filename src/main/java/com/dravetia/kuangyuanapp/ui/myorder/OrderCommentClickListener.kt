/*
 * Opens OrderDetailCommentActivity for the selected goods of an order, passing the order id with
 * the thumb, title, goods_id and format_id of that goods.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.adapters.TuangoOrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class OrderCommentClickListener(val body: GetOrderDetailBody?) : TuangoOrderDetailGoodAdapter.ICommentClickListener {
    override fun onSelected(t: GetOrderDetailBody.GoodsBean) {
        // body is asserted non-null, so a null body throws when goods are selected.
        OrderDetailCommentActivity.start(body!!.order.order_id,t.thumb,t.title,t.goods_id,t.format_id)
    }
}
