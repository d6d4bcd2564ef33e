package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until EFapiaoResultActivity.kt is brought into the build.
class EFapiaoResultActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
