/*
 * Reports every touch event as handled, so attached views swallow all touches.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.MotionEvent
import android.view.View

class ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
