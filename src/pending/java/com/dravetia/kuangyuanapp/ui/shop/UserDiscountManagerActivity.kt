package com.dravetia.kuangyuanapp.ui.shop

import androidx.appcompat.app.AppCompatActivity

// Placeholder (signatures only) until ui/shop/UserDiscountManagerActivity.kt is brought into the build.
class UserDiscountManagerActivity : AppCompatActivity() {
    companion object {
        var clickCount = 0
    }
}
