package com.dravetia.kuangyuanapp.ui.me.lifebag

// Placeholder (signatures only) until the part that owns ui/me/lifebag brings LifePagBuyActivity.
class LifePagBuyActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
