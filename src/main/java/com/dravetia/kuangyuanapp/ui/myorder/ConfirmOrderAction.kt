/*
 * Wraps confirming an order as a no-argument callback that can be built from one of three screens.
 * Each constructor stores its screen and the order response. On invoke, the first screen that is
 * set is chosen, checked in this order: detail activity, fragment, new detail activity. That
 * screen presenter's confirmOrder is then called.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

//确认收货
class ConfirmOrderAction : Function0<Unit> {
    private var activity: NewOrderDetialActivity? = null
    private var detailActivity: OrderDetailActivity? = null
    private var fragment: OrderDetailFragment? = null
    /**
     * Every constructor assigns body, but only the fragment constructor accepts null; invoke
     * dereferences it with !!, so a null body throws when invoked.
     */
    private val body: GetOrderDetailBody?

    constructor(activity: NewOrderDetialActivity, body: GetOrderDetailBody) {
        this.activity = activity
        this.body = body
    }

    constructor(activity: OrderDetailActivity, body: GetOrderDetailBody) {
        this.detailActivity = activity
        this.body = body
    }

    constructor(fragment: OrderDetailFragment, body: GetOrderDetailBody?) {
        this.fragment = fragment
        this.body = body
    }

    /**
     * Confirms the order in tui_detail.
     * From the order detail screen (activity or fragment) it confirms body's order_id through the
     * detail presenter.
     */
    override fun invoke() {
        if (detailActivity != null) {
            detailActivity!!.mPresenter.confirmOrder(body!!.order.order_id)
        } else if (fragment != null) {
            fragment!!.mPresenter.confirmOrder(body!!.order.order_id)
        } else {
            // Only this branch reads the id from tui_detail; the other two read it from order.
            activity!!.mPresenter.confirmOrder(
                body!!.tui_detail.order_id
            )
        }
    }
}
