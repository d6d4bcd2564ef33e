package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailPresenter

//删除订单
class DeleteOrderAction(private val activity: OrderDetailActivity, private val body: GetOrderDetailBody) : () -> Unit {
    /**
     * Deletes the order this screen was built with; the presenter cast throws for any other
     * presenter type.
     */
    override fun invoke() {
        (activity.getMPresenter() as OrderDetailPresenter).deleteOrder(body.order.order_id)
    }
}
