package com.dravetia.kuangyuanapp.ui.guide

// Placeholder (signatures only) until the part that owns ui/guide brings GuideDetailActivity.
class GuideDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String?) {
        }
    }
}
