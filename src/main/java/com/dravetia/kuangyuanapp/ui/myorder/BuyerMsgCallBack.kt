/*
 * Forwards the remark saved in the buyer message dialog to the detail screen's presenter, tagged
 * with this order's id.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.utils.dialog.BuyerMsgDialog

class BuyerMsgCallBack(private val activity: OrderDetailActivity, private val orderId: String) : BuyerMsgDialog.CallBack {
    override fun saveMsg(remark: String) {
        activity.mPresenter.editOrderMsg(orderId, remark)
    }
}
