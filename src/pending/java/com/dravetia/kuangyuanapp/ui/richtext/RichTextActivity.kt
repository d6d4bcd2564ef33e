package com.dravetia.kuangyuanapp.ui.richtext

// Placeholder (signatures only) until its part writes this missing screen.
class RichTextActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
