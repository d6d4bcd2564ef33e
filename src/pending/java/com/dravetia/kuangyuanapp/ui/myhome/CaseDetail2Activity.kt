package com.dravetia.kuangyuanapp.ui.myhome

// Placeholder (signatures only) until ui/myhome/CaseDetail2Activity.kt is brought into the build.
class CaseDetail2Activity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
