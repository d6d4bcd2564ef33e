package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the part that owns ui/shop brings GoodDetailActivity.
class GoodDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
