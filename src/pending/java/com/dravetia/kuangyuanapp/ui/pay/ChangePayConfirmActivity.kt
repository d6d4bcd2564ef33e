package com.dravetia.kuangyuanapp.ui.pay

// Placeholder (signatures only) until ui/pay/ChangePayConfirmActivity.kt is brought into the build.
class ChangePayConfirmActivity : android.app.Activity() {
    companion object {
        fun startPay(orderId: String, realOrderId: String, orderIds: String) {
        }
    }
}
