package com.dravetia.kuangyuanapp.ui.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.hostActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Opens the screen that start() makes the current activity start, as the app starts it. */
fun <T : Activity> openBy(expected: Class<T>, start: () -> Unit): T {
    val host = hostActivity()
    start()
    return next(host, expected)
}

/** The screen that the activity started last, opened. */
fun <T : Activity> next(from: Activity, expected: Class<T>): T {
    val intent: Intent = shadowOf(from).nextStartedActivity
    assertEquals(expected.name, intent.component!!.className)
    return Robolectric.buildActivity(expected, intent).setup().get()
}

fun shown(root: View): List<String> {
    val out = ArrayList<String>()
    fun collect(v: View) {
        if (!v.isShown) return
        if (v is TextView && !v.text.isNullOrEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    collect(root)
    return out
}

fun shown(a: Activity) = shown(a.window.decorView)

/** Waits until the screen shows all the texts. */
fun awaitTexts(a: Activity, vararg texts: String) = try {
    awaitUntil(texts.joinToString()) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        shown(a).containsAll(texts.toList())
    }
} catch (e: AssertionError) {
    throw AssertionError("${a.javaClass.simpleName} shows ${shown(a)}: ${e.message}")
}

/** The list row (a child of a RecyclerView) that shows the text. */
fun rowOf(a: Activity, text: String): View {
    val found = ArrayList<View>()
    a.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    var v = found.first()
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
