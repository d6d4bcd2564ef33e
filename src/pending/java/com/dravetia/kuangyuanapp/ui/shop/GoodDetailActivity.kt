package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until its part writes this missing screen.
class GoodDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }

        fun start(isXiaJia: Boolean) {
        }

        fun start(id: String, showbtn: Boolean) {
        }

        fun startAddPageView(id: String, pageViewStr: String) {
        }

        fun startMs(id: String, pageViewStr: String, cateId: String, isSeckill: Int, formatId: String) {
        }

        fun startBrowse(id: String, relationId: String, browseTime: String) {
        }
    }
}
