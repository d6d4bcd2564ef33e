// Placeholder (signatures only) for ui.shop.ConfirmOrderTudouActivity (missing), which the confirm-order part writes.
package com.dravetia.kuangyuanapp.ui.shop

import androidx.appcompat.app.AppCompatActivity

class ConfirmOrderTudouActivity : AppCompatActivity() {
    companion object {
        fun start(format_id: String, qty: String, activityId: String, orderId: Long) {
        }
    }
}
