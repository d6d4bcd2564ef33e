package com.dravetia.kuangyuanapp.ui.me.lifebag

// Placeholder (signatures only) until the part that owns ui/me/lifebag brings LifePagBuyActivity.
// Placeholder (signatures only) until ui/me/lifebag/LifePagBuyActivity.kt is brought into the build.
class LifePagBuyActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
