package com.dravetia.kuangyuanapp.ui.kn

import android.widget.ImageView
import com.dravetia.kuangyuanapp.loadImage

/** Image loading of the kn detail page: the url (may be empty) into the view. */
object KNGlideUtils {
    @JvmStatic
    fun into(view: ImageView?, url: String?) {
        loadImage(view, url)
    }
}
