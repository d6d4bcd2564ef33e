// Placeholder (signatures only) until the confirm-order part brings ui/shop/ConfirmOrderActivity into the build.
package com.dravetia.kuangyuanapp.ui.shop

import androidx.appcompat.app.AppCompatActivity
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody

class ConfirmOrderActivity : AppCompatActivity() {
    companion object {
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
            body: PostShopTenderBody,
            isSearchSource: Boolean = false,
            keyWord: String = "",
            searchRecordId: String = "",
            resultGoodsIds: String = "",
            pageViewStr: String = "",
            catId: String = "",
            isSeckill: Int = 0
        ) {
        }

        fun fiveGoodsStart(trolley_id: String, huodongId: String, amount: String, isFiveGoods: Boolean) {
        }

        fun scoreGoodsStart(goods_id: String, huodongId: String, format_id: String, count: String, amount: String, isScoreGoods: Boolean) {
        }
    }
}
