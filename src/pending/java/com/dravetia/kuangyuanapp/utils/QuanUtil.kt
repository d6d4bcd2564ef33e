// Placeholder (signatures only) until the core brings utils/QuanUtil.kt into the build.
package com.dravetia.kuangyuanapp.utils

import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.DiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody

class QuanUtil {
    companion object {
        fun dealWithQuan(s: AllUseDiscountResponse.Info, view: View) {
        }

        fun dealWithQuan(s: DiscountResponse.Info, view: View) {
        }

        fun dealWithQuanTuangou(s: DiscountResponse.Info, view: View) {
        }

        fun adjustTvTextSize(tv: TextView, maxWidth: Int, text: String?): Float {
            return 0f
        }

        fun BannerGo(banner: GetIndexBody.BannerDataBean) {
        }

        fun BannerGo(banner: Banner) {
        }

        fun onActivityResult(it: ActivityResult): String {
            return ""
        }
    }
}
