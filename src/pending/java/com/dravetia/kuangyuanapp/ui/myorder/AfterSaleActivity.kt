package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until ui/myorder/AfterSaleActivity.kt is brought into the build.
class AfterSaleActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
