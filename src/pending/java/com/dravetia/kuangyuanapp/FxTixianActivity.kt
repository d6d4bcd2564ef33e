package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until FxTixianActivity builds (its ChoosFxAccountDialog is not in yet).
class FxTixianActivity : android.app.Activity() {
    companion object {
        fun start() {
        }
    }
}
