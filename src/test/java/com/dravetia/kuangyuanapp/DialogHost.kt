package com.dravetia.kuangyuanapp

import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import org.junit.Assert.assertTrue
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
