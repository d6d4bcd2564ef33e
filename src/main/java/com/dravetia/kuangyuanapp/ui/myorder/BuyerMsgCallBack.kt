package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailPresenter
import com.dravetia.kuangyuanapp.utils.dialog.BuyerMsgDialog

class BuyerMsgCallBack(private val activity: OrderDetailActivity, private val orderId: String) : BuyerMsgDialog.CallBack {
    /**
     * Casts the activity's presenter, so this throws unless it is an OrderDetailPresenter.
     */
    override fun saveMsg(remark: String) {
        (activity.mPresenter as OrderDetailPresenter).editOrderMsg(orderId, remark)
    }
}
