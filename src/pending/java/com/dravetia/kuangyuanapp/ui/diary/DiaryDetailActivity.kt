package com.dravetia.kuangyuanapp.ui.diary

// Placeholder (signatures only) until the part that owns ui/diary brings DiaryDetailActivity.
class DiaryDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
