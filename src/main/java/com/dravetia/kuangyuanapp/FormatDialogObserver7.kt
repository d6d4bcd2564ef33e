/*
 * Handles the reply to a tender post: on success it opens the order confirmation screen for the
 * format chosen in MainActivity, then closes the dialog.
 */
package com.dravetia.kuangyuanapp

import android.app.Dialog

import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

import kotlin.jvm.internal.Ref

class FormatDialogObserver7(
    private val activity: MainActivity,
    private val s: String,
    private val activiyid: Ref.ObjectRef<String>,
    private val dialog: Dialog
) : SuccessOrFailObserver<PostShopTenderBody>() {
    override fun onSuccess(t: PostShopTenderBody) {
        // selectedFormat must be set or the !! throws; the Ref's element is read at this moment,
        // so a value stored in it after construction is the one passed.
        ConfirmOrderActivity.start(
            activity.selectedFormat!!.goods_id,
            s,
            activity.countSelected.toString(),
            activity.is_tuangou,
            activiyid.element,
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
