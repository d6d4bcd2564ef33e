/*
 * Opens OrderDetailCommentActivity for a tapped goods row. The order id here comes from body.order
 * instead of tui_detail.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.adapters.TuangoOrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class TuangouCommentClickListener(
    private val body: GetOrderDetailBody?
): TuangoOrderDetailGoodAdapter.ICommentClickListener {
    override fun onSelected(t: GetOrderDetailBody.GoodsBean) {
        // If body, order or order_id is null, the tap does nothing.
        body?.order?.order_id?.let {
            OrderDetailCommentActivity.start(it, t.thumb, t.title, t.goods_id, t.format_id)
        }
    }
}
