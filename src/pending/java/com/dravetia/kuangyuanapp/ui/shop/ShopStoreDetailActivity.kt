package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until ui/shop/ShopStoreDetailActivity.kt is brought into the build.
class ShopStoreDetailActivity : android.app.Activity() {
    companion object {
        fun start(s: String) {
        }
        fun start(s: String, goods_id: String, pageViewStr: String) {
        }
    }
}
