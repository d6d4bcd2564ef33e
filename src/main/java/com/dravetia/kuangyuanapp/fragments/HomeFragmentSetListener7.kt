/*
 * Touch listener that returns false for every event, never consuming it.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.MotionEvent
import android.view.View

class HomeFragmentSetListener7 internal constructor() : View.OnTouchListener {
    override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
        return false
    }
}
