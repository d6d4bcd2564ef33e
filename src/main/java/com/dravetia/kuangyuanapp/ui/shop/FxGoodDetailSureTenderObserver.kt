/*
 * Handles the result of a shop tender request. On success it passes the detail activity's current
 * choices and the response to ConfirmOrderActivity.start, then dismisses the dialog.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import kotlin.jvm.internal.Ref

class FxGoodDetailSureTenderObserver(
    val activity: FxGoodDetailActivity,
    val selectId: String,
    private val activityId: Ref.ObjectRef<String>,
    private val dialog: Dialog,
) : SuccessOrFailObserver<PostShopTenderBody>() {
    override fun onSuccess(t: PostShopTenderBody) {
        ConfirmOrderActivity.start(
            activity.id, selectId, activity.countSelected.toString(),
            activity.is_tuangou, activityId.element,
            activity.selectedFormat?.piaofutong,
            activity.tempBody, activity.selectedFormat, t
        )
        dialog.dismiss()
    }

    /**
     * Failure is ignored: no screen opens and the dialog is left showing.
     */
    override fun error() {

    }

}
