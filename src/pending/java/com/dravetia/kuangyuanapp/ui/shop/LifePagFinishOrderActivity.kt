package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until ui/shop/LifePagFinishOrderActivity.kt is brought into the build by its part.
class LifePagFinishOrderActivity : android.app.Activity() {
    companion object {
        fun start(orderId: String, orderNum: String) {
        }
    }
}
