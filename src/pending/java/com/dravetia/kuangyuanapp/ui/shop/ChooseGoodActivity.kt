package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the shop part brings ChooseGoodActivity into the build.
class ChooseGoodActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }

        fun startAddPageView(id: String, pageViewStr: String) {
        }
    }
}
