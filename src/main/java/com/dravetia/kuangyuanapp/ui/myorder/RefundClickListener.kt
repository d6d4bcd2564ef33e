/*
 * Handles the refund action on an order goods line, choosing the next screen from the item's
 * tui_status.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.adapters.OrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.design.State
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class RefundClickListener(val body: GetOrderDetailBody?, val fragment: OrderDetailFragment) : OrderDetailGoodAdapter.IRefundClickListener {
    override fun onSelected(t: GetOrderDetailBody.GoodsBean) {
        // A tui_status of 0 starts the flow through State.first with the order id, format id, the
        // host activity and "0". Any other status opens the record screen, but only when tui_id is
        // non-null.
        if (t.tui_status == 0) {
            State.first(body!!.order.order_id,t.format_id,fragment.requireActivity(),"0")
        }else {
            //查看协商记录
            if (t.tui_id != null) {
                NewOrderDetialActivity.start(t.tui_id)
            }
        }
    }
}
