package com.dravetia.kuangyuanapp.fragments

// Placeholder (signatures only) until fragments/TopicAttendActivity.kt is brought into the build.
class TopicAttendActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
