/*
 * Consumes each touch event and, every time, passes the view captured at construction to hide.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.MotionEvent
import android.view.View
import com.dravetia.kuangyuanapp.hide

class MeFragmentDealView9TouchListener(private val view: View?) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The touched view v is ignored here.
        hide(view)
        return true
    }
}
