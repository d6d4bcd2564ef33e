/*
 * Handles the two buttons of the payment prompt dialog on the confirm-order screen. Confirming
 * starts payment and cancelling opens the order detail, then closes the activity. Channel type 0
 * pays through a PayUtils mini-program call, and is_fenzhang picks the fenzhang or taize variant.
 * Any other channel type passes the tn from pay_channel_data to the UnionPay SDK. applyBody
 * supplies only the order numbers; every other value comes from body.
 */
package com.dravetia.kuangyuanapp.ui.kn

import com.dravetia.kuangyuanapp.http.response2.GetPayBody
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.dialog.GoWeChatDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.wxapi.PayUtils
import com.unionpay.UPPayAssistEx

/**
 * 确认订单 -> GoWeChatDialog回调
 */
internal class KNConfirmOrderPayCallback(
    private val body: GetPayBody,
    private val applyBody: GetPayBody,
    private val activity: KNConfirmOrderActivity,
    private val realOrderId: String
) : GoWeChatDialog.CallBack {
    override fun call() {
        if (this.body.pay_channel_type == 0) {
            if (this.body.is_fenzhang == 1) PayUtils.miniPayFengzhang(
                this.applyBody.order_nums,
                this.body.is_taizhe,
                this.body.gh_id
            )
            else  PayUtils.miniPayTaize(
                this.applyBody.order_nums,
                this.body.is_taizhe,
                this.body.gh_id
            )
        } else {
            // If any link in the tn chain is null, confirm returns silently with no visible
            // effect.
            if (this.body.pay_channel_data == null || this.body.pay_channel_data!!.pay_data == null || this.body.pay_channel_data!!.pay_data!!.tn == null) return
            try {
                UPPayAssistEx.startPay(
                    activity,
                    null,
                    null,
                    this.body.pay_channel_data!!.pay_data!!.tn,
                    "00"
                )
            } catch (e: Exception) {
                // Any exception thrown by startPay shows a toast asking the user to install the
                // UnionPay app.
                ToastUtil.showToast("请安装云闪付")
            }

        }
    }

    /**
     * realOrderId identifies which order the detail screen opens after the user declines to pay.
     */
    override fun cancel() {
        OrderDetailActivity.start(this.realOrderId)
        activity.finish()
    }
}
