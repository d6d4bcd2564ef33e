package com.dravetia.kuangyuanapp.ui.community

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.fragments.CommunityActivity
import com.dravetia.kuangyuanapp.fragments.TopicAttendActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The community (hot posts and the dynamic zone) opened by its url key, and a post's topic. */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {

    @Before
    fun setUp() {
        startBackend()
    }

    private fun shown(v: View, out: MutableList<TextView> = ArrayList()): List<TextView> {
        if (!v.isShown) return out
        if (v is TextView && !v.text.isNullOrEmpty()) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) shown(v.getChildAt(i), out)
        return out
    }

    private fun awaitText(a: Activity, text: String): TextView {
        awaitUntil("$text on ${a.javaClass.simpleName}") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            shown(a.window.decorView).any { it.text.toString() == text }
        }
        return shown(a.window.decorView).first { it.text.toString() == text }
    }

    @Test
    fun hotPostsAndTheZoneShowTheServedPostsAndATopicOpensItsPage() {
        val host = hostActivity()
        GoUrlManager.getInstance()!!.go("toSheQu")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CommunityActivity::class.java.name, intent.component!!.className)
        val a = Robolectric.buildActivity(CommunityActivity::class.java, intent).setup().get()
        awaitText(a, "老房翻新日记：拆改篇")

        awaitText(a, "#老房改造").performClick()
        val topic = shadowOf(a).nextStartedActivity
        assertEquals(TopicAttendActivity::class.java.name, topic.component!!.className)
        assertEquals("1", topic.getKuangId())

        a.findViewById<ViewPager>(R.id.vp_comm).currentItem = 1
        awaitText(a, "卫生间防水要刷多高？")
    }
}
