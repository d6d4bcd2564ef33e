/*
 * On every touch event, hides the view given at construction and consumes the event by returning
 * true.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.MotionEvent
import android.view.View
import com.dravetia.kuangyuanapp.hide

class MeFragmentDealView7TouchListener(private val view: View?) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // This is the captured view, not the touched view v, and it runs for each event in a
        // gesture.
        hide(view)
        return true
    }
}
