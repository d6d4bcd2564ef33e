/*
 * On a successful tender request, opens the order confirmation screen with the fragment's goods,
 * count, group-buy flag, activity id and selected format, then dismisses the dialog; a failure
 * does nothing, so the dialog stays open.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import kotlin.jvm.internal.Ref

internal class FormatTenderObserver7(
    private val owner: TuangouGoodDetailFragment,
    private val itValue: String,
    private val activityIdRef: Ref.ObjectRef<String>,
    private val dialog: Dialog
) : SuccessOrFailObserver<PostShopTenderBody>() {
    override fun onSuccess(t: PostShopTenderBody) {
        // The activity id is read from the shared ref when the response arrives, not when the
        // observer is built; the !! on selectedFormat throws if no format is selected.
        ConfirmOrderActivity.start(
            owner.goods_id,
            itValue,
            owner.countSelected.toString(),
            owner.is_tuangou,
            activityIdRef.element,
            owner.selectedFormat!!.piaofutong,
            owner.tempBody,
            owner.selectedFormat,
            t,
            pageViewStr = owner.pageViewStr
        )
        // Dismissed only after the confirmation screen has been started.
        dialog.dismiss()
    }

    override fun error() {

    }
}
