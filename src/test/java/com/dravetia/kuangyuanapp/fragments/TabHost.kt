package com.dravetia.kuangyuanapp.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.widget.viewpager.NoScrollView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

/** Shows a fragment in an activity of its own, and lets the stand-in's answers arrive. */
fun show(tab: BaseFragment): View {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val box = FrameLayout(activity).apply { id = View.generateViewId() }
    activity.setContentView(box)
    activity.supportFragmentManager.beginTransaction().add(box.id, tab).commitNow()
    idle()
    Screens.settle()
    return tab.requireView()
}

private val mainHosts = mutableListOf<ActivityController<MainActivity>>()

/**
 * A bottom tab is one shared instance: it is shown in MainActivity's pager, as the app shows it. The
 * activity that showed it in an earlier test is closed first and the tab made anew, as in a new start.
 */
fun showMainTab(url: String): View {
    SPHelp.setAppParam("app_text", true)
    Screens.closeAll()
    mainHosts.forEach { Screens.close(it) }
    mainHosts.clear()
    Screens.newProcess()
    val tab = GotoUrlEnum.getEnumByUrl(url).singleInstance as BaseFragment
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { mainHosts.add(it) }.get()
    val pager = main.findViewById<NoScrollView>(R.id.vp_list_home)
    idle()
    Screens.settle()
    val adapter = pager.adapter as FragmentPagerAdapter
    pager.currentItem = (0 until adapter.count).first { adapter.getItem(it) === tab }
    idle()
    Screens.settle()
    return tab.requireView()
}

private fun idle() = repeat(30) {
    Thread.sleep(20)
    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
}

/** The texts of the shown views below v. */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}
