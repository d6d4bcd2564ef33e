package com.dravetia.kuangyuanapp.ui.shopscore

// Placeholder (signatures only) until ui/shopscore/ScoreGoodListActivity.kt is brought into the build.
class ScoreGoodListActivity : android.app.Activity() {
    companion object {
        fun start(cat_id: String) {
        }
    }
}
