package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailFragmentPresenter

class DeleteOrderAction(
    private val fragment: OrderDetailFragment,
    private val body: GetOrderDetailBody?
) : Function0<Unit> {
    /**
     * Run as a no-argument callback. It deletes by body's order_id through the presenter.
     */
    override fun invoke() {
        (fragment.mPresenter as OrderDetailFragmentPresenter).deleteOrder(body!!.order.order_id)
    }
}
