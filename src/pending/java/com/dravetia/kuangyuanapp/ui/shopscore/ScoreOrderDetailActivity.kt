package com.dravetia.kuangyuanapp.ui.shopscore

// Placeholder (signatures only) until ui/shopscore/ScoreOrderDetailActivity.kt is brought into the build.
class ScoreOrderDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
