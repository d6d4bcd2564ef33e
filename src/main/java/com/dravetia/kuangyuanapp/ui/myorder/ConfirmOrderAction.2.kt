package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailPresenter

//确认收货
class ConfirmOrderAction(private val activity: OrderDetailActivity, private val body: GetOrderDetailBody) : () -> Unit {
    /**
     * Confirms receipt for the order this screen was built with, through the detail presenter.
     */
    override fun invoke() {
        (activity.getMPresenter() as OrderDetailPresenter).confirmOrder(body.order.order_id)
    }
}
