/*
 * Handles the ad SDK's dislike callbacks for the home fragment: choosing any dislike option makes
 * the fragment's goods banner layout visible again, while cancel, refuse and show do nothing.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout

class BindDataDislikeCallback(private val fragment:HomeOldFragment) : GMDislikeCallback {
    override fun onSelected(position: Int, value: String?) {
        fragment.view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE
    }

    override fun onCancel() {
    }

    override fun onRefuse() {
    }

    override fun onShow() {
    }
}
