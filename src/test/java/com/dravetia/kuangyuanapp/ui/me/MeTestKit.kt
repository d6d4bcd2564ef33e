package com.dravetia.kuangyuanapp.ui.me

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.UserManger
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Shared steps of screen tests (the me screens and others): sign in (the seed member's common files, or the account of [phone]: its token tk-<phone>), open a screen as the app starts it, read and click what shows. */
fun signedIn(from: String = "member", uid: String = "77", phone: String? = null) {
    startBackend()
    UserManger.getInstance().saveLoginBody(Gson().fromJson(
        "{\"user\":{\"uid\":\"$uid\",\"token\":\"${phone?.let { "tk-$it" } ?: "t77"}\",\"uname\":\"kuang21\",\"mobile\":\"${phone ?: "13800002101"}\",\"from\":\"$from\"}}", PostLoginBody::class.java))
}

/** Runs the app's start call from a host activity and opens the activity it started, which must be [expected]. */
fun <T : Activity> openBy(expected: Class<T>, start: () -> Unit): T = next(hostActivity(), expected, start)

/** Runs [start] (a click on [from]; none if it was clicked already) and opens the activity it started there, which must be [expected]. */
fun <T : Activity> next(from: Activity, expected: Class<T>, start: () -> Unit = {}): T {
    start()
    shadowOf(Looper.getMainLooper()).idle()
    val intent = shadowOf(from).nextStartedActivity ?: shadowOf(com.dravetia.kuangyuanapp.App.getApp()).nextStartedActivity
    assertEquals(expected.name, intent.component!!.className)
    return Robolectric.buildActivity(expected, intent).setup().get()
}

/** The shown views with a text, in the window's order. */
fun shownViews(a: Activity): List<TextView> {
    val out = ArrayList<TextView>()
    fun collect(v: View) {
        if (!v.isShown) return
        if (v is TextView && !v.text.isNullOrEmpty()) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    collect(a.window.decorView)
    return out
}

fun shownTexts(a: Activity): List<String> = shownViews(a).map { it.text.toString() }

/** Waits until the screen shows all the texts; returns the view that shows the first. */
fun awaitText(a: Activity, vararg texts: String): TextView {
    try {
        awaitUntil(texts.joinToString()) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            shownTexts(a).containsAll(texts.toList())
        }
    } catch (e: AssertionError) {
        throw AssertionError("${a.javaClass.simpleName} shows ${shownTexts(a)}: ${e.message}")
    }
    return shownViews(a).first { it.text.toString() == texts[0] }
}

/** Clicks the view that shows the text, or the nearest one around it that takes clicks (its list row). */
fun clickRow(a: Activity, text: String) {
    val found = ArrayList<View>()
    a.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    var v: View = found.first()
    while (!v.hasOnClickListeners() && v.parent !is RecyclerView) v = v.parent as View
    v.performClick()
}

/** Waits for the condition, letting the main thread's clock run (for posted delays). */
fun awaitTimed(what: String, condition: () -> Boolean) = awaitUntil(what) {
    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    condition()
}

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Activity.textOf(id: Int) = findViewById<TextView>(id).text.toString()
