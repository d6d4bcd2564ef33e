package com.dravetia.kuangyuanapp.ui.me.member

// Placeholder (signatures only) until the part that owns ui/me/member brings PDFActivity.
class PDFActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
// Placeholder (signatures only) for ui/me/member/PDFActivity.kt, brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.me.member

import androidx.appcompat.app.AppCompatActivity

class PDFActivity : AppCompatActivity() {
    companion object {
        fun start(url: String?) {
        }
    }
}
