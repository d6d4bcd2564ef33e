package com.dravetia.kuangyuanapp.ui.ask

// Placeholder (signatures only) until ui/ask/SendAskActivity.kt is brought into the build.
class SendAskActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
