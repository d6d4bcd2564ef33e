/*
 * Claims every touch on the attached view, so none passes further.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.view.MotionEvent
import android.view.View

class ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }
}
