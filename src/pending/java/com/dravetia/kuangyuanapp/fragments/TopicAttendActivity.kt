// Placeholder (signatures only) for fragments/TopicAttendActivity.kt, brought into the build by its own part.
package com.dravetia.kuangyuanapp.fragments

import androidx.appcompat.app.AppCompatActivity

class TopicAttendActivity : AppCompatActivity() {
    companion object {
        val NEED = "+  关注"
        val NOMORE = " 已关注"

        fun start(id: String) {
        }
    }
}
