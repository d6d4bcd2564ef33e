package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until FhActivity.kt is brought into the build.
class FhActivity : android.app.Activity() {
    companion object {
        fun start(order_id: String) {
        }
    }
}
