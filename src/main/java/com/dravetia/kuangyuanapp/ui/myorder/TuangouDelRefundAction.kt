package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.presenter.myorder.StoreOrderDetailPresenter

class TuangouDelRefundAction(
    private val activity: StoreRefundOrderActivity
): () -> Unit {
    /**
     * Unlike the other actions, this passes no order id.
     */
    override fun invoke() {
        (activity.mPresenter as StoreOrderDetailPresenter).delTuidanDetail()
    }
}
