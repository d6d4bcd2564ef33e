package com.dravetia.kuangyuanapp.ui.diary

// Placeholder (signatures only) until ui/diary/DiaryDetailCommentActivity.kt is brought into the build.
class DiaryDetailCommentActivity : android.app.Activity() {
    companion object {
        fun start(diary_id: String, item_id: String) {
        }
    }
}
