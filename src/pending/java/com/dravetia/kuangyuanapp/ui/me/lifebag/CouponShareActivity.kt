package com.dravetia.kuangyuanapp.ui.me.lifebag

// Placeholder (signatures only) until the part that owns ui/me/lifebag brings CouponShareActivity.
class CouponShareActivity : android.app.Activity() {
    companion object {
        fun start(url: String) {
        }
    }
}
