package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.myorder.StoreOrderDetailPresenter

class DianshanConfirmOrderAction(
    private val activity: StoreRefundOrderActivity,
    private val body: GetOrderDetailBody
): () -> Unit {
    /**
     * Throws ClassCastException if mPresenter is not a StoreOrderDetailPresenter.
     */
    override fun invoke() {
        (activity.mPresenter as StoreOrderDetailPresenter).confirmOrder(body.tui_detail.order_id)
    }

}
