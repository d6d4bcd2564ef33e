package com.dravetia.kuangyuanapp.ui.kn

import android.view.MotionEvent
import android.view.View

/**
 * Returning true consumes every touch, so nothing beneath receives it.
 */
public class ConsumeTouchListener: View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
