/*
 * Callback that asks the new order detail screen's presenter to run delTuidanDetail.
 */
package com.dravetia.kuangyuanapp.ui.myorder


class DelTuidanDetailAction(
    private val activity: NewOrderDetialActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.mPresenter.delTuidanDetail()
    }
}
