// Placeholder (signatures only) for ui/me/mycase/AddEditCaseActivity.kt, brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.me.mycase

import androidx.appcompat.app.AppCompatActivity

class AddEditCaseActivity : AppCompatActivity() {
    companion object {
        fun start(id: String) {
        }

        fun start(id: String, tid: String) {
        }
    }
}
