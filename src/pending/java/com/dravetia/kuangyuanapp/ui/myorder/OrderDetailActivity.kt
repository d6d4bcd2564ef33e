package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until its part writes this missing screen.
class OrderDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
        fun start(id: String, type: Int) {
        }
        fun start(id: String, isPay: Boolean, orderIds: String) {
        }
    }
}
