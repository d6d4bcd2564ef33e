package com.dravetia.kuangyuanapp.ui.shopscore

// Placeholder (signatures only) until ui/shopscore/ScoreGoodDetailActivity.kt is brought into the build.
class ScoreGoodDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
