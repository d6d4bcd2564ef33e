package com.dravetia.kuangyuanapp.ui.kn

// Placeholder (signatures only) until ui/kn/KNConfirmOrderActivity.kt (merged, still on the list) builds.
class KNConfirmOrderActivity : android.app.Activity() {
    companion object {
        fun start(trolley_id: String) {
        }
    }
}
