/*
 * Opens the comment screen for one group-order goods line. It passes the held body's order id and
 * the item's thumb, title, goods id and format id, and it throws if the body is null.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.adapters.TuangoOrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class TuangoCommentClickListener(private val body: GetOrderDetailBody?) : TuangoOrderDetailGoodAdapter.ICommentClickListener {
    override fun onSelected(t: GetOrderDetailBody.GoodsBean) {
        OrderDetailCommentActivity.start(body!!.order.order_id,t.thumb,t.title,t.goods_id,t.format_id)
    }
}
