/*
 * Wraps cancelling an order as a no-argument callback that can be built from either of two detail
 * screens. Built with an OrderDetailActivity, invoking posts a cancel request for that screen's
 * orderId and passes the result to CancelOrderObserver. Built with a NewOrderDetialActivity, it
 * calls that screen presenter's cancelOrder with the order id from tui_detail.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class CancelOrderAction : Function0<Unit> {
    private var activity: NewOrderDetialActivity? = null
    private var body: GetOrderDetailBody? = null
    private var detailActivity: OrderDetailActivity? = null

    constructor(activity: NewOrderDetialActivity, body: GetOrderDetailBody) {
        this.activity = activity
        this.body = body
    }

    constructor(activity: OrderDetailActivity) {
        this.detailActivity = activity
    }

    /**
     * Cancels tui_detail's order.
     * From the order detail screen it sends the cancel request for activity.orderId;
     * CancelOrderObserver handles the result.
     */
    override fun invoke() {
        val activity = detailActivity
        // The single-argument constructor sets only detailActivity, so this branch handles that
        // case and returns early.
        if (activity != null) {
            val body = PostDeleteOrderBean()
            body.id = activity.orderId
            Http.getService().postCancelOrder(body)
                .compose(Http.applyApp())
                .subscribe(CancelOrderObserver(activity))
            return
        }
        // Reached only after the two-argument constructor, the only one that sets activity and
        // body.
        this.activity!!.mPresenter.cancelOrder(body!!.tui_detail.order_id)
    }
}
