package com.dravetia.kuangyuanapp.ui.me.customer

// Placeholder (signatures only) until the part that owns ui/me/customer brings CustomerDetailActivity.
class CustomerDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
