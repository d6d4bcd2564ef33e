package com.dravetia.kuangyuanapp.ui.cases

// Placeholder (signatures only) until ui/cases/CaseIndexActivity.kt is brought into the build.
class CaseIndexActivity : android.app.Activity() {
    companion object {
        fun start(style: String) {
        }
    }
}
