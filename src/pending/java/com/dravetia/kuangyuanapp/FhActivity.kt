package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until FhActivity.kt is brought into the build.
class FhActivity : android.app.Activity() {
    class Good {
        var id = ""
        var count = ""
    }

    companion object {
        fun start(order_id: String) {
        }
    }
}
