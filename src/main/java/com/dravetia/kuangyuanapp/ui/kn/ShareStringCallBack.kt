/*
 * Binds a plain string row by hiding its icon view and loading the string as the image source into
 * img.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.view.View
import android.widget.ImageView

import androidx.media.R

import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage

class ShareStringCallBack : CommonListCutomAdapter.CallBack<String> {
                override fun call(body: String, v: View) {
                    // This icon id comes from androidx.media.R, while img below uses the app's own
                    // R.
                    val icon: View = v.findViewById<View>(R.id.icon)
                    icon.hide()
                    loadImage(v.findViewById<ImageView>(com.dravetia.kuangyuanapp.R.id.img),body)
                }
            }
