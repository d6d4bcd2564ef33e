package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until ui/shop/GoodListActivity.kt is brought into the build.
class GoodListActivity : android.app.Activity() {
    companion object {
        fun start(cat_id: String) {
        }
    }
}
