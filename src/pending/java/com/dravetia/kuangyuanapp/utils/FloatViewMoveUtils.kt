// Placeholder (signatures only) until the core brings utils/FloatViewMoveUtils.kt into the build.
package com.dravetia.kuangyuanapp.utils

import android.view.View

object FloatViewMoveUtils {
    fun addTouchToMove(dragView: View) {
    }
}
