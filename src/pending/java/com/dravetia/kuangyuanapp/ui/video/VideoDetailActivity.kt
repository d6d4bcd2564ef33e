package com.dravetia.kuangyuanapp.ui.video

// Placeholder (signatures only) until the part that owns ui/video brings VideoDetailActivity.
class VideoDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
