package com.dravetia.kuangyuanapp.ui.video

// Placeholder (signatures only) until ui/video/VideoDetailActivity.kt is brought into the build.
class VideoDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
