/*
 * Opens ConfirmOrderActivity once the tender request succeeds, passing the fragment's current
 * selection, quantity, activity id and the response, then dismisses the dialog; piaofutong is
 * taken from tempBody's goods.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.Dialog

import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

import kotlin.jvm.internal.Ref

class GoodsTenderObserver(
    private val fragment: SortShopFragment,
    private val itemId: String,
    private val activityId: Ref.ObjectRef<String>,
    private val dialog: Dialog
) :
    SuccessOrFailObserver<PostShopTenderBody>() {
    override fun onSuccess(t: PostShopTenderBody) {
        // activityId.element is read only now, so a value assigned after construction is used; a
        // null selectedFormat throws at the !! and the dialog stays open.
        ConfirmOrderActivity.start(
            fragment.selectedFormat!!.goods_id,
            itemId,
            fragment.countSelected.toString() + "",
            fragment.is_tuangou,
            activityId.element,
            fragment.tempBody?.goods?.piaofutong,
            fragment.tempBody,
            fragment.selectedFormat,
            t
        )
        dialog.dismiss()
    }

    override fun error() {

    }

}
