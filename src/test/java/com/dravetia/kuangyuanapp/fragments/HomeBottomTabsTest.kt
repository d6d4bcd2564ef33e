package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.fragments.homebottom.TabDecorateCaseFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabDecorateCommunityFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabGuideFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabTodayHotFragment
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.widget.SelectedParamsView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lists under the local home's tabs (case, guide, community, today hot), made as it makes them, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class HomeBottomTabsTest {

    @Before
    fun setUp() = startBackend()

    @Test
    fun caseTabListsTheServedCasesUnderTheirFilters() {
        val page = show(TabDecorateCaseFragment.newInstance())
        val shown = texts(page)
        assertTrue(shown.toString(), "北欧风三居室全包案例" in shown && "安居装饰" in shown)
        // the four filters served by the case index: house, style, part, price
        assertEquals(4, page.findViewById<RecyclerView>(R.id.rv_list_title).adapter!!.itemCount)
        // the filter bar is the one whose picks post the GetNameEvent that the tab listens for
        SelectedParamsView.findSelf(page)
    }

    @Test
    fun guideTabListsTheServedArticles() {
        val shown = texts(show(TabGuideFragment.newInstance()))
        assertTrue(shown.toString(), "瓷砖怎么选才不踩坑" in shown && "选材" in shown)
    }

    @Test
    fun guideTabLeftAndResumedAtTheListsEndStillListsItsArticles() {
        // a full first page (20), so that the list's end asks for page 2: none more
        val served = JsonParser.parseString(File(BackendStandIn.dataDir(), "v1/website/next/article.json").readText()).asJsonObject
        val articles = served["article_data"].asJsonArray
        repeat(19) { articles.add(articles[0].deepCopy()) }
        BackendStandIn.answerData("v1/website/next/article", served.toString())
        val tab = TabGuideFragment.newInstance()
        val list = show(tab).findViewById<SmartRecycleView>(R.id.rv_guide)
        list.recyclerView.scrollBy(0, 100000)
        Screens.settle()
        // the tab paused and resumed, as when the user leaves the page and comes back
        tab.parentFragmentManager.beginTransaction().setMaxLifecycle(tab, Lifecycle.State.STARTED).commitNow()
        tab.parentFragmentManager.beginTransaction().setMaxLifecycle(tab, Lifecycle.State.RESUMED).commitNow()
        Screens.settle()
        assertEquals(20, list.list.size)
    }

    @Test
    fun communityTabListsTheServedHousingEstates() {
        val shown = texts(show(TabDecorateCommunityFragment.newInstance()))
        assertTrue(shown.toString(), "阳光花园" in shown && "矿源路88号" in shown && "近期36+人跟团" in shown)
    }

    @Test
    fun todayHotTabListsTheServedMonth() {
        val shown = texts(show(TabTodayHotFragment.newInstance()))
        assertTrue(shown.toString(), "冬季地暖安装指南" in shown && "15" in shown)
    }
}
