// Placeholder (signatures only) until utils/AdapterUtils.kt is brought into the build by the core part.
package com.dravetia.kuangyuanapp.utils

import android.content.Context
import android.view.View
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class AdapterUtils {
    companion object {
        fun dealRec(body: GetNewRecommendBody.RecommendAdv, v: View) {
        }

        fun dealFxRec(body: GetNewRecommendBody.RecommendAdv, v: View) {
        }

        fun dealRefundProcess(
                body1: GetOrderDetailBody.TuiProcssItem,
                v: View,
                position: Int,
                body: GetOrderDetailBody,
                list: List<GetOrderDetailBody.TuiProcssItem>
        ) {
        }

        fun dealOrderComment(con: Context?, body: GetMyOrderPageBody.ItemsBean, v: View) {
        }

        fun dealOrderComment(): CommonListCutomAdapter<GetMyOrderPageBody.ItemsBean> {
            throw UnsupportedOperationException()
        }
    }
}
