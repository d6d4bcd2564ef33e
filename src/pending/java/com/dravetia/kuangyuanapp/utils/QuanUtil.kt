// Placeholder (signatures only) until utils/QuanUtil.kt is brought into the build by the core part.
package com.dravetia.kuangyuanapp.utils

import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.GetIndexBody

class QuanUtil {
    companion object {
        fun BannerGo(banner: GetIndexBody.BannerDataBean) {
        }

        fun BannerGo(banner: Banner) {
        }
    }
}
