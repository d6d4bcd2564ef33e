package com.dravetia.kuangyuanapp.utils

import androidx.activity.result.ActivityResult
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.GetIndexBody

// Placeholder (signatures only) until utils/QuanUtil.kt is brought into the build.
class QuanUtil {
    companion object {
        fun onActivityResult(it: ActivityResult): String {
            return ""
        }

        fun BannerGo(banner: GetIndexBody.BannerDataBean) {
        }

        fun BannerGo(banner: Banner) {
        }
    }
}
