package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean

class CancelOrderAction(
    private val activity: OrderDetailActivity
) : () -> Unit {
    /**
     * Sends the cancel request for activity.orderId; CancelOrderObserver handles the result.
     */
    override fun invoke() {
        val body = PostDeleteOrderBean()
        body.id = activity.orderId
        Http.getService().postCancelOrder(body)
            .compose(Http.applyApp())
            .subscribe(CancelOrderObserver(activity))
    }
}
