package com.dravetia.kuangyuanapp.ui.designer

// Placeholder (signatures only) until its part writes this missing screen.
class ForemanDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String, role: String) {
        }
    }
}
