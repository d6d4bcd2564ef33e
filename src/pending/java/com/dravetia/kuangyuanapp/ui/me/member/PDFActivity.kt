package com.dravetia.kuangyuanapp.ui.me.member

// Placeholder (signatures only) until the part that owns ui/me/member brings PDFActivity.
class PDFActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
