package com.dravetia.kuangyuanapp.ui.video

// Placeholder (signatures only) until ui/video/SendVideoActivity.kt is brought into the build.
class SendVideoActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
