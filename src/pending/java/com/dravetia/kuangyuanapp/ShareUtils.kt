// Placeholder (signatures only) until the core brings ShareUtils.kt into the build.
package com.dravetia.kuangyuanapp

import android.app.Activity
import java.io.File

object ShareUtils {
    fun Activity.shareBroadView(title: String = "", text: String? = "", link: String = "", img: String = "") {
    }

    fun Activity.shareShopBroadView(title: String = "", text: String = "", link: String = "", img: File) {
    }
}
