package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the part that owns ui/shop brings ShopStoreDetailActivity.
class ShopStoreDetailActivity : android.app.Activity() {
    companion object {
        fun start(s: String) {
        }
    }
}
