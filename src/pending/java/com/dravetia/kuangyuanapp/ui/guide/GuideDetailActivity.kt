package com.dravetia.kuangyuanapp.ui.guide

// Placeholder (signatures only) until ui/guide/GuideDetailActivity.kt is brought into the build.
class GuideDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String?) {
        }
    }
}
