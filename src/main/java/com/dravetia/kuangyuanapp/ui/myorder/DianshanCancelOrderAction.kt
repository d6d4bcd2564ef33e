package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.myorder.StoreOrderDetailPresenter

class DianshanCancelOrderAction(
    private val activity: StoreRefundOrderActivity,
    private val body: GetOrderDetailBody
): () -> Unit {
    /**
     * Throws ClassCastException if mPresenter is not a StoreOrderDetailPresenter.
     */
    override fun invoke() {
        (activity.mPresenter as StoreOrderDetailPresenter).cancelOrder(body.tui_detail.order_id)
    }
}
