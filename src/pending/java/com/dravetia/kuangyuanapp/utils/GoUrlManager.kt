package com.dravetia.kuangyuanapp.utils

import android.os.Bundle
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum

// Placeholder (signatures only) until the core brings utils/GoUrlManager.kt into the build.
class GoUrlManager {
    fun go(url: String?) {
    }

    fun go(url: GotoUrlEnum) {
    }

    fun goBundle(urlEnum: GotoUrlEnum?, bundle: Bundle?) {
    }

    companion object {
        @JvmStatic
        var instance: GoUrlManager? = null
            private set

        @JvmStatic
        fun getIdBundle(id: String): Bundle? {
            return null
        }
    }
}
