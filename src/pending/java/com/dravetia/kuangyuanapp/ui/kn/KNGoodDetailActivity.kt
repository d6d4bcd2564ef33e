package com.dravetia.kuangyuanapp.ui.kn

// Placeholder (signatures only) until ui/kn/KNGoodDetailActivity.kt is brought into the build.
class KNGoodDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
