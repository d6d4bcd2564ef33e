package com.dravetia.kuangyuanapp.ui.me.lifebag

// Placeholder (signatures only) until ui/me/lifebag/LifePagBuyDetailActivity.kt is brought into the build.
class LifePagBuyDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
