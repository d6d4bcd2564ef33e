package com.dravetia.kuangyuanapp.ui.cases

// Placeholder (signatures only) until the decoration part brings CaseDetailActivity.
class CaseDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
