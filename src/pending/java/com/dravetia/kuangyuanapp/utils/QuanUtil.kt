package com.dravetia.kuangyuanapp.utils

import androidx.activity.result.ActivityResult

// Placeholder (signatures only) until utils/QuanUtil.kt is brought into the build.
class QuanUtil {
    companion object {
        fun onActivityResult(it: ActivityResult): String {
            return ""
        }
    }
}
