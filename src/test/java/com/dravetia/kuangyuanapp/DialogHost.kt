package com.dravetia.kuangyuanapp

import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.http.HttpBase
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An activity to show dialogs in, on the app's activity stack as the app's screens put themselves. */
fun hostActivity(): AppCompatActivity =
    Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also { ActivityManager.getActivityManager().pushActivity(it) }

/** The text of the last toast, once the main thread has run what was posted to it. */
fun lastToast(): String? {
    shadowOf(Looper.getMainLooper()).idle()
    return ShadowToast.getTextOfLatestToast()
}

fun Dialog.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

/** Starts the backend stand-in afresh (an earlier test's sign-in gone) and points the app's client at it. */
fun startBackend() {
    Screens.startBackend()
    BackendStandIn.reset()
    HttpBase.clearApiService()
}

/** Lets the stand-in's answers arrive on the main thread until the condition holds (5 s at most). */
fun awaitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}
