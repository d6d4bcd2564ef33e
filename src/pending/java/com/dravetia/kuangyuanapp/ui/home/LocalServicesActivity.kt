package com.dravetia.kuangyuanapp.ui.home

// Placeholder (signatures only) until ui/home/LocalServicesActivity.kt is brought into the build by its own part.
class LocalServicesActivity : android.app.Activity() {
    companion object {
        fun start() {
        }
    }
}
