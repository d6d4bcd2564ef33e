/*
 * Runs order deletion as a no-argument function, so it can be passed wherever a plain callback is
 * expected. Each constructor sets one host, activity or fragment, and invoke sends the body's
 * order id to that host's presenter.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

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
     * Deletes the order this screen was built with.
     */
    override fun invoke() {
        // The activity host wins if set; otherwise the fragment is used. The body must be non-null
        // by now.
        if (activity != null) {
            activity!!.mPresenter.deleteOrder(body!!.order.order_id)
        } else {
            fragment!!.mPresenter.deleteOrder(body!!.order.order_id)
        }
    }
}
