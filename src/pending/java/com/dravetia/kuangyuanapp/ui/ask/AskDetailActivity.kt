package com.dravetia.kuangyuanapp.ui.ask

// Placeholder (signatures only) until the part that owns ui/ask brings AskDetailActivity.
class AskDetailActivity : android.app.Activity() {
    companion object {
        fun start(kuangId: String?) {
        }
    }
}
