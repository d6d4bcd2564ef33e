/*
 * Binds one share list row by hiding the view with the icon id and loading the row's string, as an
 * image URL, into the img ImageView.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.view.View
import android.widget.ImageView
import androidx.media.R
import com.dravetia.kuangyuanapp.R as AppR
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage

class ShareItemCallback() : CommonListCutomAdapter.CallBack<String> {
    override fun call(body: String, v: View) {
        v.findViewById<View>(R.id.icon).hide()
        v.findViewById<ImageView>(AppR.id.img).loadImage(body)
    }
}
