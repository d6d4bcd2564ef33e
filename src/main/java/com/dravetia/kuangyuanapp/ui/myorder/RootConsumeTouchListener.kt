package com.dravetia.kuangyuanapp.ui.myorder

import android.view.MotionEvent
import android.view.View

/**
 * Returning true for every event makes the view this listener is set on consume all of its
 * touches.
 */
class RootConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
