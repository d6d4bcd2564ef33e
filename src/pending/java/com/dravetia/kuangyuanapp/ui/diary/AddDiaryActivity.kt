package com.dravetia.kuangyuanapp.ui.diary

// Placeholder (signatures only) until ui/diary/AddDiaryActivity.kt is brought into the build.
class AddDiaryActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
