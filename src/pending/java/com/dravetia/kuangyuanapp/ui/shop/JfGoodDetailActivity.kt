package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the shop part brings ui/shop/JfGoodDetailActivity.kt into the build.
class JfGoodDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
