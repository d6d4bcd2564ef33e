package com.dravetia.kuangyuanapp.fragments

// Placeholder (signatures only) until fragments/TopicAttendActivity.kt is brought into the build.
class TopicAttendActivity : android.app.Activity() {
    companion object {
        val NEED = "+  关注"
        val NOMORE = " 已关注"

        fun start(id: String) {
        }
    }
}
