package com.dravetia.kuangyuanapp.ui.me

// Placeholder (signatures only) until ui/me/PersonCenterActivity.kt is brought into the build.
class PersonCenterActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
