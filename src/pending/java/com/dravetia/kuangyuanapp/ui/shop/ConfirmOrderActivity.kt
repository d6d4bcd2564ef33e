package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody

// Placeholder (signatures only) until the shop part brings ConfirmOrderActivity into the build.
class ConfirmOrderActivity : android.app.Activity() {
    companion object {
        fun scoreGoodsStart(goods_id: String, huodongId: String, format_id: String, count: String, amount: String, isScoreGoods: Boolean) {
        }

        fun start(trolley_id: String) {
        }

        fun start(
            goods_id: String,
            format_id: String,
            count: String,
            isTuangou: Boolean,
            activityid: String,
            pftInfo: GetGoodDetailBody.PftInfo?,
            tempbody: GetGoodDetailBody?,
            selectformat: GetGoodDetailBody.FormatsBean?,
            body: PostShopTenderBody
        ) {
        }
    }
}
