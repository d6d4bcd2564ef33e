/*
 * Consumes every touch on its view by returning true and takes no other action.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.MotionEvent
import android.view.View

class MeFragmentDealView3TouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
