package com.dravetia.kuangyuanapp.ui.myhome

// Placeholder (signatures only) until ui/myhome/SearchHouseStyleActivity.kt is brought into the build.
class SearchHouseStyleActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
