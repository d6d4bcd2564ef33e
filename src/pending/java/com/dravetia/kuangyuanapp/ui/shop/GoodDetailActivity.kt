package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until its part writes this missing screen.
class GoodDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }

        fun start(isXiaJia: Boolean) {
        }

        fun startAddPageView(id: String, pageViewStr: String) {
        }

        fun start(id: String, showbtn: Boolean) {
        }
    }
}
