/*
 * Opens ConfirmOrderActivity once the tender request succeeds, passing the fragment's selection,
 * quantity, activity id and the response, then dismisses the dialog; piaofutong is taken from
 * selectedFormat itself.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.Dialog

import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

import kotlin.jvm.internal.Ref

class SelectedFormatTenderObserver(
    private val fragment: SortShopFragment,
    private val itemId: String,
    private val activityId:Ref.ObjectRef<String>,
    private val dialog: Dialog
) :
    SuccessOrFailObserver<PostShopTenderBody>() {
    override fun onSuccess(t: PostShopTenderBody) {
        // The activity id is read through element at success time, so later assignments count; if
        // selectedFormat is null the !! throws before dismiss runs.
        ConfirmOrderActivity.start(
            fragment.selectedFormat!!.goods_id,
            itemId,
            fragment.countSelected.toString() + "",
            fragment.is_tuangou,
            activityId.element,
            fragment.selectedFormat?.piaofutong,
            fragment.tempBody,
            fragment.selectedFormat,
            t

        )
        dialog.dismiss()
    }

    override fun error() {

    }

}
