package com.dravetia.kuangyuanapp.ui.kn

import androidx.appcompat.app.AppCompatActivity

// Placeholder (signatures only) until ui/kn/KNFiveBuyActivity.kt is brought into the build.
class KNFiveBuyActivity : AppCompatActivity() {
    companion object {
        fun start(amount: String) {
        }
    }
}
