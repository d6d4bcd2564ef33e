package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until ui/myorder/NewOrderDetialActivity.kt is brought into the build.
class NewOrderDetialActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
        fun start(id: String, isShop: Boolean, isScore: Boolean = false) {
        }
    }
}
