/*
 * Shows each bottom tab of the home section, built from its GotoUrlEnum url the way the main
 * screen builds it, and checks the served texts and where taps lead. Each test builds its own tab
 * on top of the setup below. The test reads what texts returns as a collection, so every expected
 * string has to equal one whole shown text.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.ui.login.KYQuickLoginActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The bottom tabs of the home part, made the way MainActivity makes them (GotoUrlEnum url ->
 * singleInstance) and shown on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    @Before
    fun setUp() = startBackend() // a visitor

    @Test
    fun homeTabShowsBannersFlashSaleCategoriesAndDailyRecommendations() {
        // The flash-sale check on the next line needs "799" and ".50" as two separate texts,
        // because the price is drawn split at its dot.
        val shown = texts(showMainTab("url_home"))
        assertTrue(shown.toString(), "春季家装节 全场满减" in shown)
        // flash-sale goods with their price split at the dot and the reduction
        assertTrue(shown.toString(), "智能马桶盖" in shown && "直降200" in shown && ".50" in shown && "799" in shown)
        assertTrue(shown.toString(), "厨房电器" in shown)
        assertTrue(shown.toString(), "今日爆款" in shown)
    }

    @Test
    fun aHotWordOverTheSearchBoxSearchesTheGoodsForIt() {
        // The first child of the tip banner is the first hot word, and the expected keyword "燃气灶"
        // is the one it carries.
        showMainTab("url_home").findViewById<ViewGroup>(R.id.search_tip_banner).getChildAt(0).performClick()
        // nextStartedActivity takes the oldest intent not yet read from the application's queue of
        // started activities, so each test reads only the start its own tap caused.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SearchIndexActivity::class.java.name, started.component!!.className)
        assertEquals("燃气灶", started.getStringExtra("keyword"))
    }

    @Test
    fun pointsShopTabSendsAVisitorToLogIn() {
        val page = showMainTab("url_ji_fen")
        // A visitor gets the not-logged-in block instead of the points content.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_jifen_no_login).visibility)
        page.findViewById<View>(R.id.tv_jifen_shop_login).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(KYQuickLoginActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun companyTabListsTheServedCompanies() {
        // This test uses the enum's instance rather than singleInstance, unlike the other tabs
        // here.
        val page = show(GotoUrlEnum.getEnumByUrl("url_company2").instance as BaseFragment)
        val shown = texts(page)
        assertTrue(shown.toString(), "安居装饰工程有限公司" in shown && "好评率98" in shown)
        // Four is the number of companies served, so a change to that data changes this count.
        assertEquals(4, page.findViewById<RecyclerView>(R.id.rv_big).adapter!!.itemCount)
    }
}
