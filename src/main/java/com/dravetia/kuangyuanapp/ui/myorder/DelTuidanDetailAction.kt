package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.presenter.myorder.NewOrderDetailPresenter

class DelTuidanDetailAction(
    private val activity: NewOrderDetialActivity
) : Function0<Unit> {
    /**
     * mPresenter must be a NewOrderDetailPresenter, or the cast throws.
     */
    override fun invoke() {
        (activity.mPresenter as NewOrderDetailPresenter).delTuidanDetail()
    }
}
