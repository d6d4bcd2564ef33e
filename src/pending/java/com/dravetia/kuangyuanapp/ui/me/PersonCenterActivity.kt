// Placeholder (signatures only) for ui/me/PersonCenterActivity.kt, brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.me

import androidx.appcompat.app.AppCompatActivity

class PersonCenterActivity : AppCompatActivity() {
    companion object {
        fun start(id: String) {
        }
    }
}
