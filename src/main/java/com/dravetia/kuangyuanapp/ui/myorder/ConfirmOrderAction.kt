package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.myorder.NewOrderDetailPresenter

class ConfirmOrderAction(
    private val activity: NewOrderDetialActivity,
    private val body: GetOrderDetailBody
) : Function0<Unit> {
    /**
     * Confirms the order in tui_detail. mPresenter must be a NewOrderDetailPresenter, or the cast
     * throws.
     */
    override fun invoke() {
        (activity.mPresenter as NewOrderDetailPresenter).confirmOrder(
            body.tui_detail.order_id
        )
    }
}
