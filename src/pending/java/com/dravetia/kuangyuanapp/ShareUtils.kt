package com.dravetia.kuangyuanapp

import android.app.Activity
import java.io.File

// Placeholder (signatures only) until the core brings ShareUtils.kt into the build.
object ShareUtils {
    fun shareShopBroadView(activity: Activity, title: String, text: String, link: String, img: File) {
    }

    fun shareBroadView(activity: Activity, title: String, text: String?, link: String, img: String) {
    }
}
