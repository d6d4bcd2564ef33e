package com.dravetia.kuangyuanapp.ui.diary

// Placeholder (signatures only) until ui/diary/DiaryDetailActivity.kt is brought into the build.
class DiaryDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
