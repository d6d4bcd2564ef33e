package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until ui/myorder/TuanGoRefundDetailctivity.kt is brought into the build.
class TuanGoRefundDetailctivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
        fun start(id: String, isShop: Boolean) {
        }
    }
}
