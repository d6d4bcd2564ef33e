package com.dravetia.kuangyuanapp.ui.me.customer

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.shop.rowOf
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Runs the app's own start call over a host screen and opens the activity it starts. */
fun open(expected: Class<out Activity>, start: () -> Unit): Activity {
    hostActivity()
    start()
    return next(expected)
}

/** Opens the activity the app started last, checking it is the expected one. */
fun next(expected: Class<out Activity>): Activity {
    shadowOf(Looper.getMainLooper()).idle()
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(expected.name, intent?.component?.className)
    return Robolectric.buildActivity(expected, intent).setup().get()
}

fun texts(a: Activity): List<String> = shownTexts(a)

/** Lets the stand-in's answers arrive and the screen lay out until the text shows. */
fun awaitText(a: Activity, text: String) = awaitUntil("$text on ${a.javaClass.simpleName}") {
    shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
    layOutLists(a.window.decorView)
    texts(a).contains(text)
}

/** The shown view with this text. */
fun viewWithText(a: Activity, text: String): View {
    val found = ArrayList<View>()
    a.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    return found.first { it.isShown }
}

/** The list row that shows the text. */
fun row(a: Activity, text: String) = rowOf(viewWithText(a, text))

/** Clicks the list row that shows the text. */
fun clickRow(a: Activity, text: String) {
    row(a, text).performClick()
}

/** Lays the list out at full height (the screen shows only its top) so that all its rows are there. */
fun layOutAll(list: RecyclerView) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    list.layout(0, 0, 1080, list.measuredHeight)
}

/** Opens the entry of a customer's file menu. */
fun clickMenu(file: Activity, title: String) {
    layOutAll(file.findViewById(com.dravetia.kuangyuanapp.R.id.rv_menu))
    clickRow(file, title)
}

/** Lays out every list that is not a row of another list at full height. */
fun layOutLists(v: View) {
    if (v is RecyclerView) layOutAll(v)
    else if (v is ViewGroup) for (i in 0 until v.childCount) layOutLists(v.getChildAt(i))
}

/**
 * Takes the test's windows away with it: the customer list's popups observe the keyboard from its window,
 * and a layout of a window left on screen ran that listener in the next test's start, before its
 * application was there.
 */
fun closeWindows() {
    for (root in windowRoots()) (root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeViewImmediate(root)
}

/** The root views of the windows now on screen (the screens' and the popups', which are windows of their own). */
fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
    return roots.filterIsInstance<View>()
}
