package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.myorder.NewOrderDetailPresenter
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailFragmentPresenter
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailPresenter

//确认收货
class ConfirmOrderAction : Function0<Unit> {
    private var activity: NewOrderDetialActivity? = null
    private var detailActivity: OrderDetailActivity? = null
    private var fragment: OrderDetailFragment? = null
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
     * Confirms the order in tui_detail. mPresenter must be a NewOrderDetailPresenter, or the cast
     * throws.
     * From the order detail screen (activity or fragment) it confirms body's order_id through the
     * detail presenter.
     */
    override fun invoke() {
        if (detailActivity != null) {
            (detailActivity!!.mPresenter as OrderDetailPresenter).confirmOrder(body!!.order.order_id)
        } else if (fragment != null) {
            (fragment!!.mPresenter as OrderDetailFragmentPresenter).confirmOrder(body!!.order.order_id)
        } else {
            (activity!!.mPresenter as NewOrderDetailPresenter).confirmOrder(
                body!!.tui_detail.order_id
            )
        }
    }
}
