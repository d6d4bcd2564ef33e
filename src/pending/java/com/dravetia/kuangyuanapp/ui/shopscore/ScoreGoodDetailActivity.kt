package com.dravetia.kuangyuanapp.ui.shopscore

// Placeholder (signatures only) until the part that owns ui/shopscore brings ScoreGoodDetailActivity.
class ScoreGoodDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
