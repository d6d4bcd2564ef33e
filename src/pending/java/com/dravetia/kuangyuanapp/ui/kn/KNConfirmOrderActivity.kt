// Placeholder (signatures only) until the kn part brings ui/kn/KNConfirmOrderActivity into the build.
package com.dravetia.kuangyuanapp.ui.kn

import androidx.appcompat.app.AppCompatActivity
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody

class KNConfirmOrderActivity : AppCompatActivity() {
    companion object {
        fun start(
            goods_id: String, format_id: String, count: String, tuangou: Boolean, activityid: String,
            pftInfo: GetGoodDetailBody.PftInfo?, tempbody: GetGoodDetailBody?,
            selectformat: GetGoodDetailBody.FormatsBean?, body: PostShopTenderBody
        ) {
        }

        fun start(trolley_id: String) {
        }
    }
}
