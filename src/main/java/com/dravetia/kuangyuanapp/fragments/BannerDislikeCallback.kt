/*
 * Passes the ad SDK's dislike callbacks to the local home fragment's banner; only a selection has
 * any effect.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout

class BannerDislikeCallback(private val fragment: LocalHomeFragment) : GMDislikeCallback{
    override fun onShow() {

    }
    /**
     * Finds bannerLayout in the fragment's view and makes it visible; if the fragment has no view,
     * the cast of null throws.
     */
    override fun onSelected(position: Int, value: String?) {
        (fragment.view?.findViewById<View>(R.id.bannerLayout) as GoodsDetailBannerLayout).visibility = View.VISIBLE
    }
    override fun onCancel() {

    }

    override fun onRefuse() {

    }
}
