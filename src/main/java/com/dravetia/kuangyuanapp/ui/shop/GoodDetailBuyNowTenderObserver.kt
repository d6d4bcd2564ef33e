/*
 * Handles the reply to a tender request made from the goods detail screen. On success it opens one
 * of two confirm-order screens with the screen's current selection and the reply body, then closes
 * the dialog. On failure it does nothing. Every value is read from the activity when the reply
 * arrives, not when the observer is built, so later changes to the selection are carried over.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.ui.kn.KNConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import kotlin.jvm.internal.Ref

/**
 * Same flow as GoodDetailSureTenderObserver, except piaofutong is read from tempBody's goods, not the
 * selected format. cateId and isSeckill are not passed.
 */
class GoodDetailBuyNowTenderObserver(
    private val activity: GoodDetailActivity,
    private val value: String,
    private val activityId: Ref.ObjectRef<String>,
    private val dialog: Dialog
) : SuccessOrFailObserver<PostShopTenderBody>() {
    /**
     * Empty, so on failure the dialog stays open and no screen is opened.
     */
    override fun error() {
    }

    override fun onSuccess(t: PostShopTenderBody) {
        // Only isYyt == 1 picks the KN screen. Any other value, such as 0, opens
        // ConfirmOrderActivity, which also gets the search context.
        if (activity.isYyt == 1) {
            // activityId is a shared Ref, so element holds whatever was stored in it before this
            // reply came back. A count of 3 is passed as "3".
            KNConfirmOrderActivity.start(
                activity.id,
                value,
                activity.countSelected.toString(),
                activity.is_tuangou(),
                activityId.element,
                activity.tempBody?.goods?.piaofutong,
                activity.tempBody, activity.selectedFormat, t
            )
        } else {
            ConfirmOrderActivity.start(
                activity.id,
                value,
                activity.countSelected.toString(),
                activity.is_tuangou(),
                activityId.element,
                activity.tempBody?.goods?.piaofutong,
                activity.tempBody, activity.selectedFormat, t,
                activity.isSearchSource,
                activity.keyWord,
                activity.searchRecordId,
                activity.resultGoodsIds,
                activity.pageViewStr
            )
        }
        // Dismissed only after the next screen has been started.
        dialog.dismiss()
    }
}
