package com.dravetia.kuangyuanapp.ui.ask

// Placeholder (signatures only) until ui/ask/AskDetailActivity.kt is brought into the build.
class AskDetailActivity : android.app.Activity() {
    companion object {
        fun start(kuangId: String?) {
        }
    }
}
