package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until the part that owns these root screens brings FxCenterActivity.
class FxCenterActivity : android.app.Activity() {
    companion object {
        fun start() {
        }
    }
}
