package com.dravetia.kuangyuanapp.ui.kn

import androidx.appcompat.app.AppCompatActivity

// Placeholder (signatures only) until ui/kn/KNScoreBuyActivity.kt is brought into the build.
class KNScoreBuyActivity : AppCompatActivity() {
    companion object {
        fun start(amount: String, fromSource: String) {
        }
    }
}
