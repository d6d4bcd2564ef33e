package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.utils.ImageSaver
import kotlin.jvm.internal.Ref

class ShareImageSaverCall(private val activity: FxGoodDetailActivity, private val list: Ref.ObjectRef<List<String>>): ImageSaver.ImageSaverCall {
    override fun success() {
        // The list is read when saving succeeds, not at construction, so later reassignments are
        // picked up.
        activity.getCustomDialog(list.element)
    }

    /**
     * A failed save takes no action.
     */
    override fun fail() {

    }
}
