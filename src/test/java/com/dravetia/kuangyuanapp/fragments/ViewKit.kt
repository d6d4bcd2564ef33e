package com.dravetia.kuangyuanapp.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravetia.kuangyuanapp.awaitUntil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Waits until the condition holds, letting the stand-in's answers arrive and the main clock run. */
fun await(what: String, condition: () -> Boolean) = awaitUntil(what) {
    shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
    condition()
}

/** The views below v (and v) with this id. */
fun all(v: View, id: Int): List<View> =
    (if (v.id == id) listOf(v) else emptyList()) + (if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), id) } else emptyList())

/** Waits until the page shows all the texts. */
fun await(page: View, vararg shown: String) = try {
    await(shown.joinToString()) { texts(page).containsAll(shown.toList()) }
} catch (e: AssertionError) {
    throw AssertionError("${e.message}; shown: ${texts(page)}")
}

/** Clicks the nearest clickable view around the shown text. */
fun tap(v: View, text: String): Boolean {
    if (v is TextView && v.isShown && v.text.toString() == text) {
        var c: View? = v
        while (c != null && !c.hasOnClickListeners()) c = c.parent as? View
        return c!!.performClick()
    }
    return v is ViewGroup && (0 until v.childCount).any { tap(v.getChildAt(it), text) }
}

/** The activity the app started last. */
fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
