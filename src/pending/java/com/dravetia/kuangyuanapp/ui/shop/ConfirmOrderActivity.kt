package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the shop part brings ConfirmOrderActivity into the build.
class ConfirmOrderActivity : android.app.Activity() {
    companion object {
        fun scoreGoodsStart(goods_id: String, huodongId: String, format_id: String, count: String, amount: String, isScoreGoods: Boolean) {
        }
    }
}
