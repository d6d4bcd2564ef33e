package com.dravetia.kuangyuanapp.ui.me

// Placeholder (signatures only) until ui/me/CompanyAuthActivity.kt is brought into the build.
class CompanyAuthActivity : android.app.Activity() {
    companion object {
        fun startForced() {
        }
    }
}
