/*
 * Acts on the two choices of a GoWeChatDialog. call starts payment: channel type 0 uses a PayUtils
 * mini-program payment with applyBody's order numbers, and is_fenzhang equal to 1 picks
 * miniPayFengzhang over miniPayTaize. Any other channel type starts UPPayAssistEx with the tn from
 * pay_channel_data. cancel opens the order detail for realOrderId and closes the confirm activity.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.http.response2.GetPayBody
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.dialog.GoWeChatDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.wxapi.PayUtils
import com.unionpay.UPPayAssistEx

class PayConfirmCallBack(private val body: GetPayBody,private val applyBody: GetPayBody,private val activity: ConfirmOrderActivity,private val realOrderId:String):GoWeChatDialog.CallBack {
    override fun call() {
        if (body.pay_channel_type==0){
            if (body.is_fenzhang==1){
                PayUtils.miniPayFengzhang(applyBody.order_nums, body.is_taizhe,body.gh_id)

            }else{
                PayUtils.miniPayTaize(applyBody.order_nums, body.is_taizhe,body.gh_id)

            }
        }else{
            // If any link in pay_channel_data, pay_data or tn is null, call does nothing.
            if (body.pay_channel_data!=null&&body.pay_channel_data.pay_data!=null&& body.pay_channel_data.pay_data.tn != null) {
                try {
                    UPPayAssistEx.startPay(
                        activity, null, null,
                        body.pay_channel_data.pay_data
                            .tn, "00"
                    );
                } catch (e: Exception) {
                    // Any exception thrown by startPay only shows this toast.
                    ToastUtil.showToast("请安装云闪付");
                }
            }

        }


    }

    override fun cancel() {
        // The order detail is started before the confirm activity finishes.
        OrderDetailActivity.start(realOrderId,false,"", activity.isSeckill == 1,activity.isScoreGoods);
        activity.finish()

    }


}
