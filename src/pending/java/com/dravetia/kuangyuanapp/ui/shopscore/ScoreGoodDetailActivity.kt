// Placeholder (signatures only) for ui/shopscore/ScoreGoodDetailActivity.kt, brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.shopscore

import androidx.appcompat.app.AppCompatActivity

class ScoreGoodDetailActivity : AppCompatActivity() {
    companion object {
        fun start(id: String) {
        }
    }
}
