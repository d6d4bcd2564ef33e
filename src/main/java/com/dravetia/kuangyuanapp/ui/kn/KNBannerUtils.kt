package com.dravetia.kuangyuanapp.ui.kn

import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.widget.BannerLayout

/** Fills the kn detail banner with the goods' banners, resuming a video at the given progress. */
object KNBannerUtils {
    @JvmStatic
    fun setBanner(banner: BannerLayout, list: List<Banner>?, seekProgress: Int) {
        if (list != null) {
            banner.setViewUrls(list, seekProgress)
        }
    }
}
