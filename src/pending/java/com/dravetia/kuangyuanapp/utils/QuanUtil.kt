// Placeholder (signatures only) until utils/QuanUtil.kt is brought into the build by the core part.
package com.dravetia.kuangyuanapp.utils

import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.GetIndexBody

class QuanUtil {
    companion object {
        fun BannerGo(banner: GetIndexBody.BannerDataBean) {
        }

        fun BannerGo(banner: Banner) {
package com.dravetia.kuangyuanapp.utils

import androidx.activity.result.ActivityResult

// Placeholder (signatures only) until utils/QuanUtil.kt is brought into the build.
class QuanUtil {
    companion object {
        fun onActivityResult(it: ActivityResult): String {
            return ""
        }
    }
}
