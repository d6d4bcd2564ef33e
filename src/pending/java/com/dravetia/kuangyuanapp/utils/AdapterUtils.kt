// Placeholder (signatures only) until the core brings utils/AdapterUtils.kt into the build.
package com.dravetia.kuangyuanapp.utils

import android.view.View
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody

class AdapterUtils {
    companion object {
        fun dealRecSearch(body: GetNewRecommendBody.RecommendAdv, v: View, onItemClickListener: OnItemClickListener? = null) {
        }

        fun dealRec(body: GetNewRecommendBody.RecommendAdv, v: View) {
        }

        fun dealFxRec(body: GetNewRecommendBody.RecommendAdv, v: View) {
        }

        interface OnItemClickListener {
            fun onItemClick(goodsId: String)
        }
    }
}
