/*
 * Turns the cancel request into a no-argument callback: each call sends body.tui_detail.order_id
 * to the activity presenter's cancelOrder.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class DianshanCancelOrderAction(
    private val activity: StoreRefundOrderActivity,
    private val body: GetOrderDetailBody
): () -> Unit {
    override fun invoke() {
        activity.mPresenter.cancelOrder(body.tui_detail.order_id)
    }
}
