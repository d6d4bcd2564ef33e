/*
 * No-argument callback asking the activity presenter to delete the refund detail, without passing
 * any id.
 */
package com.dravetia.kuangyuanapp.ui.myorder


class TuangouDelRefundAction(
    private val activity: StoreRefundOrderActivity
): () -> Unit {
    override fun invoke() {
        activity.mPresenter.delTuidanDetail()
    }
}
