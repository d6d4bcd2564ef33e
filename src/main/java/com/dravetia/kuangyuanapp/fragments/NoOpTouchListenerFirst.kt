/*
 * Returns false for every touch, so the event stays unconsumed and goes on to the view's normal
 * handling.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.MotionEvent
import android.view.View

class NoOpTouchListenerFirst : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }
}
