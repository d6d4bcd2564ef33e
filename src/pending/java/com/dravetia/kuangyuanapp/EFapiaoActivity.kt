package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until EFapiaoActivity.kt is brought into the build.
class EFapiaoActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
