package com.dravetia.kuangyuanapp.ui.me

// Placeholder (signatures only) until ui/me/UserFaceAuthActivity.kt is brought into the build.
class UserFaceAuthActivity : android.app.Activity() {
    companion object {
        fun startForced() {
        }
    }
}
