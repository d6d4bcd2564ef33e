/*
 * Consumes every touch by returning true, so the view's own touch handling never runs.
 */
package com.dravetia.kuangyuanapp

import android.view.MotionEvent
import android.view.View

class TestTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

}
