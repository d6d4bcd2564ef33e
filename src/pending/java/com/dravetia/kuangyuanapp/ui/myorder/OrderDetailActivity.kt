package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until the part that owns ui/myorder brings OrderDetailActivity.
class OrderDetailActivity : android.app.Activity()
// Placeholder (signatures only) until its part writes this missing screen.
class OrderDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
        fun start(id: String, type: Int) {
        }
    }
}
