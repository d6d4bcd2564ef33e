// Placeholder (signatures only) until utils/AdapterUtils.kt is brought into the build by the core part.
package com.dravetia.kuangyuanapp.utils

import android.view.View
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody

class AdapterUtils {
    companion object {
        fun dealRec(body: GetNewRecommendBody.RecommendAdv, v: View) {
        }

        fun dealFxRec(body: GetNewRecommendBody.RecommendAdv, v: View) {
        }
    }
}
