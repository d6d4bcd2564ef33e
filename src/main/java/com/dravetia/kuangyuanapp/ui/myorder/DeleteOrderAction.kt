package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailFragmentPresenter
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailPresenter

//删除订单
class DeleteOrderAction : Function0<Unit> {
    private var activity: OrderDetailActivity? = null
    private var fragment: OrderDetailFragment? = null
    private val body: GetOrderDetailBody?

    constructor(activity: OrderDetailActivity, body: GetOrderDetailBody) {
        this.activity = activity
        this.body = body
    }

    constructor(fragment: OrderDetailFragment, body: GetOrderDetailBody?) {
        this.fragment = fragment
        this.body = body
    }

    /**
     * Deletes the order this screen was built with; the presenter cast throws for any other
     * presenter type.
     */
    override fun invoke() {
        if (activity != null) {
            (activity!!.mPresenter as OrderDetailPresenter).deleteOrder(body!!.order.order_id)
        } else {
            (fragment!!.mPresenter as OrderDetailFragmentPresenter).deleteOrder(body!!.order.order_id)
        }
    }
}
