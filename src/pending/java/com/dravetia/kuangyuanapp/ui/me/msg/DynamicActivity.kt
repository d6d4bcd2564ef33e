package com.dravetia.kuangyuanapp.ui.me.msg

import androidx.appcompat.app.AppCompatActivity

// Placeholder (signatures only) until ui/me/msg/DynamicActivity.kt is brought into the build.
class DynamicActivity : AppCompatActivity() {
    enum class Type { CONCERN, FAN, LIKE, COLLECTION, TOPIC }

    companion object {
        fun start(type: Type) {
        }
    }
}
