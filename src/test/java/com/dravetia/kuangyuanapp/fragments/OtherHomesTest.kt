/*
 * Shows home variants, the activity list and the video pager each as a bare fragment, and checks
 * the served texts or the event a tap posts. Several of these fragments keep static state (temp,
 * video_id, mainFragment), which the tests reset before use or restore afterwards, so one test's
 * value does not carry into another. To catch the TabEvent, the test class itself subscribes to
 * EventBus, only for the length of one click.
 */
package com.dravetia.kuangyuanapp.fragments

import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.event.TabEvent
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.video.VideoDetailFragment
import com.dravetia.kuangyuanapp.zhibo.HuodongFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home variants that no screen of this version opens (the older homes, the activity list, the video
 * pager of the discovery page), each shown as its own fragment on the stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class OtherHomesTest {
    /**
     * Holds the last TabEvent that onTab received; it stays null until the registered click posts
     * one.
     */
    private var tab: TabEvent? = null

    @Before
    fun setUp() = startBackend()

    @After
    fun tearDown() = Screens.settle()

    @Subscribe
    fun onTab(event: TabEvent) {
        tab = event
    }

    @Test
    fun originHomeAsksForTheFirstTab() {
        val page = show(OriginHomeFragment.newInstance())
        // Registered after the fragment is shown and taken off in finally, so only the click's
        // event is caught, and a failed click still leaves the bus without this test object.
        EventBus.getDefault().register(this)
        try {
            page.findViewById<View>(R.id.change).performClick()
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // tab!! fails if nothing was posted while registered; mode 0 is the first tab.
        assertEquals(0, tab!!.mode)
    }

    @Test
    fun activityListShowsTheCompanysServedSites() {
        // The list asks for the sites of the company given as "companyId"; "5" is the one whose
        // sites are served.
        val list = HuodongFragment().apply { arguments = Bundle().apply { putString("companyId", "5") } }
        await(show(list), "滨江金色家园 86㎡ 北欧", "86㎡", "竣工", "施工公司：匡远装饰")
    }

    @Test
    fun videoPagerShowsTheServedVideoOnceStarted() {
        // A static shared by every pager, so it is set before the fragment is made and put back to
        // "0" in finally.
        VideoDetailFragment.video_id = "101"
        val pager = VideoDetailFragment()
        try {
            val page = show(pager)
            // The served video appears only after custStart; showing the fragment alone is not
            // enough.
            pager.custStart()
            await(page, "@匡远工长", "30 秒看懂瓷砖空鼓")
        } finally {
            // its watch timer is shared by every pager
            pager.stopTimer()
            VideoDetailFragment.video_id = "0"
        }
    }

    @Test
    fun newHomeShowsTheServedIndex() {
        // A static cache on the class, cleared so the index is taken from the served data and not
        // from a value a previous test left.
        HomeNewFragment.temp = null
        await(show(HomeNewFragment.newInstance()), "春季家装节 全场满减", "厨房电器")
    }

    @Test
    fun oldHomeShowsTheServedIndexAndItsSearchButtonTheCategories() {
        HomeOldFragment.setTemp(null)
        val home = HomeOldFragment.newInstance()
        val page = show(home)
        await(page, "春季家装节 全场满减", "不锈钢燃气灶 双灶台式", "已售:236", "今日爆款", "智能马桶盖", "卫浴洁具")
        // a tap (not a drag) on the search button opens the category list
        val search = page.findViewById<View>(R.id.search_img)
        // Down at (10,10) at time 0 and up at (12,10) at time 50: a 2-pixel move in 50 ms, which
        // the button treats as a tap.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        search.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 12f, 10f, 0))
        // The category list is added through the child fragment manager, and that only happens
        // once the main looper's queue has been run.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if the child fragments hold no GridCategoryListFragment or more than one.
        val categories = home.childFragmentManager.fragments.single { it is GridCategoryListFragment }
        // The list is opened with "show" set to the text "false", not a boolean.
        assertEquals("false", categories.requireArguments().getString("show"))
    }

    @Test
    fun discoveryPageShowsTheHomeUnderItsOnlyTab() {
        // Clearing the static field makes instance build a new fragment instead of one still tied
        // to an earlier test's activity.
        MainFragment.mainFragment = null
        await(show(MainFragment.instance), "发现", "春季家装节 全场满减")
    }
}
