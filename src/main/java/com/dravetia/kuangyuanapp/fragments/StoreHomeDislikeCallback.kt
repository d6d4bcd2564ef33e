/*
 * Handles GMDislikeCallback events for a StoreHomeFragment: choosing any option makes the
 * fragment's bannerLayout visible, while cancel, refuse and show do nothing.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout

class StoreHomeDislikeCallback(private val fragment: StoreHomeFragment) : GMDislikeCallback {
    override fun onSelected(position: Int, value: String?) {
        // The !! throws if the fragment has no view yet or no bannerLayout is found.
        fragment.view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE
    }

    override fun onCancel() {}
    override fun onRefuse() {}
    override fun onShow() {}
}
