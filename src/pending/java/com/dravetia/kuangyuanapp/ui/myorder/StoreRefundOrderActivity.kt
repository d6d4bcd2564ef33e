package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until ui/myorder/StoreRefundOrderActivity.kt is brought into the build.
class StoreRefundOrderActivity : android.app.Activity() {
    companion object {
        fun start(id: String, isShop: Boolean) {
        }
    }
}
