package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.utils.ImageSaver
import kotlin.jvm.internal.Ref

/**
 * Same as ShareImageSaverCall: a successful save opens the custom dialog.
 */
class DialogImageSaverCall(private val activity: FxGoodDetailActivity, private val list: Ref.ObjectRef<List<String>>): ImageSaver.ImageSaverCall {

    override fun success() {
        activity.getCustomDialog(list.element)
    }

    override fun fail() {
    }
}
