/*
 * Returning true marks each event as handled, so the view's own touch handling and its click
 * listeners never run.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.view.MotionEvent
import android.view.View

/**
 * 吞掉所有触摸事件
 */
class GoodDetailInitOnTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

}
