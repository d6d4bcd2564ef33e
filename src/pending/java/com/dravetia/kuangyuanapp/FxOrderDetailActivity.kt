package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until FxOrderDetailActivity.kt is brought into the build by its own part.
class FxOrderDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
