package com.dravetia.kuangyuanapp.utils

import android.os.Bundle
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum

// Placeholder (signatures only) until the core brings utils/GoUrlManager.kt into the build. Its
// callers read the shared instance in both forms, GoUrlManager.instance and getInstance().
class GoUrlManager {
    fun go(url: String?) {
    }

    fun go(url: GotoUrlEnum) {
    }

    fun goBundle(urlEnum: GotoUrlEnum?, bundle: Bundle?) {
    }

    companion object {
        @get:JvmName("instanceProperty")
        val instance: GoUrlManager? = null

        @JvmStatic
        fun getInstance(): GoUrlManager? {
            return null
        }

        @JvmStatic
        fun getIdBundle(id: String): Bundle? {
            return null
        }
    }
}
