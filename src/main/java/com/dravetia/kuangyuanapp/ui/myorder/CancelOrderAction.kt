package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.myorder.NewOrderDetailPresenter

class CancelOrderAction(
    private val activity: NewOrderDetialActivity,
    private val body: GetOrderDetailBody
) : Function0<Unit> {
    /**
     * Cancels tui_detail's order. mPresenter must be a NewOrderDetailPresenter, or the cast
     * throws.
     */
    override fun invoke() {
        (activity.mPresenter as NewOrderDetailPresenter).cancelOrder(body.tui_detail.order_id)
    }
}
