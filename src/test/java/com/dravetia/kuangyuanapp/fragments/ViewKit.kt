package com.dravetia.kuangyuanapp.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dravetia.kuangyuanapp.awaitUntil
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
