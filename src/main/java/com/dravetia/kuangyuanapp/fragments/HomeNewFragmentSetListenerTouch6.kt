/*
 * Touch listener that always returns false, so it never consumes events and the view's own
 * handling proceeds.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.MotionEvent
import android.view.View

class HomeNewFragmentSetListenerTouch6: View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }

}
