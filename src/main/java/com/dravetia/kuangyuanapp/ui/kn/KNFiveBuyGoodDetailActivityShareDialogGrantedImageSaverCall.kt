/*
 * Handles the result of saving images: on success it closes the given dialog, then asks the
 * activity to open its follow-up dialog for the current list.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog

import com.dravetia.kuangyuanapp.utils.ImageSaver

import kotlin.jvm.internal.Ref

class KNFiveBuyGoodDetailActivityShareDialogGrantedImageSaverCall(
    private val dialog: Dialog,
    private val activity: KNFiveBuyGoodDetailActivity,
    private val list: Ref.ObjectRef<List<String>>,
) : ImageSaver.ImageSaverCall {
    override fun success() {
        //然后弹出二次分享弹窗
        dialog.dismiss()
        // Reads the list through the ref only when the callback runs, so a list assigned after
        // construction is the one passed.
        activity.getCustomDialog(list.element)
    }

    override fun fail() {

    }

}
