package com.dravetia.kuangyuanapp.ui.guide

// Placeholder (signatures only) until ui/guide/GuideIndexActivity.kt is brought into the build.
class GuideIndexActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
