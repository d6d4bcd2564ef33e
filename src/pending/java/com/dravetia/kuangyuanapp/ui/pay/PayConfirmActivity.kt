package com.dravetia.kuangyuanapp.ui.pay

// Placeholder (signatures only) until ui/pay/PayConfirmActivity.kt is brought into the build.
class PayConfirmActivity : android.app.Activity() {
    companion object {
        fun startPayPlan(orderId: String, type: String) {
        }
        fun startAndToOrderList(orderId: String) {
        }
        fun shopStart(orderId: String) {
        }
        fun startAndToScoreOrderList(otId: String, orderId: String) {
        }
        fun hebingStart(orderIds: List<String>) {
        }
    }
}
