package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until ui/myorder/OrderDetailCommentActivity.kt is brought into the build.
class OrderDetailCommentActivity : android.app.Activity() {
    companion object {
        fun start(orderId: String, thumb: String, name: String, goodId: String, formatId: String) {
        }
    }
}
