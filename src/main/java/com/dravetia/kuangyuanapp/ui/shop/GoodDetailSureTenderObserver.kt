/*
 * Handles a tender reply from the goods detail screen. On success it picks the confirm-order
 * screen by isYyt, passes the current goods id, count, group-buy flag, activity id, detail body,
 * selected format and the reply, and then closes the dialog. On error nothing happens. The non-KN
 * path also forwards the search context, cateId and isSeckill. Each value is read from the
 * activity only when the reply arrives.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.ui.kn.KNConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import kotlin.jvm.internal.Ref

class GoodDetailSureTenderObserver(
    private val activity: GoodDetailActivity,
    private val value: String,
    private val activityId: Ref.ObjectRef<String>,
    private val dialog: Dialog
) : SuccessOrFailObserver<PostShopTenderBody>() {
    /**
     * Left empty, so a failed request leaves the dialog showing.
     */
    override fun error() {
    }

    override fun onSuccess(t: PostShopTenderBody) {
        if (activity.isYyt == 1) {
            // piaofutong comes from selectedFormat through a safe call, so it is null when no
            // format is selected.
            KNConfirmOrderActivity.start(
                activity.id,
                value,
                activity.countSelected.toString(),
                activity.is_tuangou(),
                activityId.element,
                activity.selectedFormat?.piaofutong,
                activity.tempBody, activity.selectedFormat, t
            )
        } else {
            // Any isYyt other than 1 lands here. cateId and isSeckill are added after pageViewStr.
            ConfirmOrderActivity.start(
                activity.id,
                value,
                activity.countSelected.toString(),
                activity.is_tuangou(),
                activityId.element,
                activity.selectedFormat?.piaofutong,
                activity.tempBody, activity.selectedFormat, t,
                activity.isSearchSource,
                activity.keyWord,
                activity.searchRecordId,
                activity.resultGoodsIds,
                activity.pageViewStr,
                activity.cateId,
                activity.isSeckill
            )
        }
        // Runs after either screen has been started.
        dialog.dismiss()
    }
}
