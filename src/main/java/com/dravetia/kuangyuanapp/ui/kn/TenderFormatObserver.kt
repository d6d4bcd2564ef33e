/*
 * Receives a tender response for KNGoodDetailActivity. On success it opens KNConfirmOrderActivity
 * with the detail screen's goods id, selection, count, group-buy flag and the response, then
 * dismisses the dialog. error() does nothing, so the dialog stays open.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import kotlin.jvm.internal.Ref

class TenderFormatObserver(
    private val activity: KNGoodDetailActivity,
    private val selectedId: String,
    private val activityId: Ref.ObjectRef<String>,
    private val dialog: Dialog
) :
    SuccessOrFailObserver<PostShopTenderBody>() {

    override fun onSuccess(t: PostShopTenderBody) {
        // piaofutong here comes from the selected format rather than tempBody's goods, and is null
        // when no format is selected; activityId is read through the Ref at success time.
        KNConfirmOrderActivity.start(
            activity.id,
            selectedId,
            activity.countSelected.toString(),
            activity.is_tuangou,
            activityId.element,
            activity.selectedFormat?.piaofutong,
            activity.tempBody,
            activity.selectedFormat,
            t
        )
        dialog.dismiss()
    }

    override fun error() {

    }
}
