// Placeholder (signatures only) for ui/me/member/PDFActivity.kt, brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.me.member

import androidx.appcompat.app.AppCompatActivity

class PDFActivity : AppCompatActivity() {
    companion object {
        fun start(url: String?) {
        }
    }
}
