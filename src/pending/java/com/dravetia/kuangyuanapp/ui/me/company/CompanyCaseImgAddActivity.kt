package com.dravetia.kuangyuanapp.ui.me.company

// Placeholder (signatures only) until this missing screen is written.
abstract class CompanyCaseImgAddActivity : com.dravetia.kuangyuanapp.base.BaseActivity() {
    companion object {
        fun start(id: String) {
        }
    }
}
