/*
 * Image-save callback: success dismisses the dialog and shows the list through the activity;
 * failure does nothing.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog

import com.dravetia.kuangyuanapp.utils.ImageSaver

import kotlin.jvm.internal.Ref

 class ShareSaveCall(val dialog: Dialog,val activity: KNGoodDetailActivity,val list:Ref.ObjectRef<List<String>>):
    ImageSaver.ImageSaverCall {
    override fun success() {
        dialog.dismiss()
        // The ref's element is read only now, so the list current at callback time is used.
        activity.getCustomDialog(list.element)
    }

    override fun fail() {

    }
}
