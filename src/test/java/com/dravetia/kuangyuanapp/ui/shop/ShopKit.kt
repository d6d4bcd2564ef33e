package com.dravetia.kuangyuanapp.ui.shop

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** The list row (a child of a RecyclerView) that shows the text. */
fun rowOf(a: Activity, text: String): View {
    val found = ArrayList<View>()
    a.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    return rowOf(found.first())
}

/** The list row (a child of a RecyclerView) that holds the view. */
fun rowOf(view: View): View {
    var v = view
    while (v.parent !is RecyclerView) v = v.parent as View
    return v
}

/** A finger's tap at the middle of the view, through the window's touch dispatch (as a user taps). */
fun tap(a: Activity, v: View) {
    val at = IntArray(2)
    v.getLocationInWindow(at)
    val x = at[0] + v.width / 2f
    val y = at[1] + v.height / 2f
    val now = android.os.SystemClock.uptimeMillis()
    a.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    a.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
