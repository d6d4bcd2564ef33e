/*
 * Handles the result of a shop tender request. On success it opens the order confirmation screen
 * with the detail activity's current selection, count, group-buy flag, format data, temp body and
 * the returned body, then closes the dialog.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import kotlin.jvm.internal.Ref

/**
 * Same flow as FxGoodDetailSureTenderObserver. On error the dialog stays open.
 */
class FxGoodDetailBuyNowTenderObserver(
    val activity: FxGoodDetailActivity,
    val selectId: String,
    private val activityId: Ref.ObjectRef<String>,
    private val dialog: Dialog,
) : SuccessOrFailObserver<PostShopTenderBody>() {
    override fun onSuccess(t: PostShopTenderBody) {
        // activityId is read through the Ref only when the response arrives, so it passes the
        // value set most recently, not the one at construction.
        ConfirmOrderActivity.start(
            activity.id, selectId, activity.countSelected.toString(),
            activity.is_tuangou, activityId.element,
            activity.selectedFormat?.piaofutong,
            activity.tempBody, activity.selectedFormat, t
        )
        dialog.dismiss()
    }

    override fun error() {
    }

}
