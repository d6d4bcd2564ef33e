/*
 * Consumes every touch event on the view it is attached to by returning true, so the view does
 * nothing else with it.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.MotionEvent
import android.view.View

class MeFragmentDealFzTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
