/*
 * Swallows each touch event on its view by returning true, doing nothing else.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.MotionEvent
import android.view.View

class MeFragmentDealView4TouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
