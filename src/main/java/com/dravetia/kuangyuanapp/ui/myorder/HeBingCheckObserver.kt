/*
 * Handles the CheckHeBingResponse for the order shown in an OrderDetailActivity. It first closes
 * the loading dialog, then either starts payment for this one order or shows a bottom dialog, run
 * by HeBingDialogCall, that lists the orders from the response.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.Gravity

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.ui.pay.ChangePayConfirmActivity
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver

class HeBingCheckObserver(val activity: OrderDetailActivity, val body: GetOrderDetailBody) : SimpleDialogObserver<CheckHeBingResponse>() {
    override fun onSuccess(t: CheckHeBingResponse) {
        activity.closeLoadingDialog()
        // Any need_hebing value other than 1, including 0, pays only this order.
        if (t.need_hebing != 1) {
            // When yyt is 1, only the order_code_num is sent, to PayConfirmActivity. Any other
            // value opens ChangePayConfirmActivity with the code, the order_id and an empty third
            // argument.
            if (body.order.yyt==1){
                PayConfirmActivity.shopStart(body.order.order_code_num)
            }else{
                ChangePayConfirmActivity.startPay(body.order.order_code_num,body.order.order_id,"")
            }

        } else {
            // This branch runs only when need_hebing is 1. The check_hebing layout is anchored at
            // the bottom of the screen.
            CustomPopUpDialog(
                activity,
                R.layout.check_hebing,
                Gravity.BOTTOM,
                HeBingDialogCall(activity, t, body)
            ).show()
        }
    }
}
