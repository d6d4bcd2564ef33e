/*
 * Returns true from onTouch for every event, so the attached view's own touch handling never runs.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.MotionEvent
import android.view.View

class AppBarConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        return true
    }
}
