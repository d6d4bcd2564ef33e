/*
 * Opens screens through GoUrlManager keys. open fires a key from a host activity, asserts that the
 * started intent targets FreeActivity and builds that activity through setup. Text checks go
 * through texts, which collects only TextViews that are shown, so hidden content never matches.
 * The pop-up tests build ShopMenuPopUpDialog and TuangouMenuPopUpDialog with two menus against the
 * running fragment and tap rows through tapRow. The web test instead signs in, builds MainActivity
 * and switches its pager to the url_web tab.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.FreeActivity
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.ShopMenuPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.TuangouMenuPopUpDialog
import com.dravetia.kuangyuanapp.web.CommFragmentWebView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.dravetia.kuangyuanapp.widget.viewpager.NoScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The screens FreeActivity opens for a GoUrlManager key (hotel records, the sort shop and group buy with
 * their category pop-ups) and the web tab, on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class FreeScreensTest {

    @Before
    fun setUp() = startBackend()

    private fun open(key: String): FragmentActivity {
        val host = hostActivity()
        GoUrlManager.getInstance()!!.go(key)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(FreeActivity::class.java.name, intent.component!!.className)
        // setup takes the activity through create, start and resume, so its fragments exist when
        // it is returned.
        return Robolectric.buildActivity(FreeActivity::class.java, intent).setup().get()
    }

    /**
     * Collects texts depth-first in child order. A view that isn't shown yields nothing, and
     * neither do its children.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each id gives a menu titled 分类 followed by the id, so "11" gives 分类11.
     */
    private fun menus(vararg ids: String) = ids.map { GetIndexBody.GoodMenu().apply { cat_id = it; title = "分类$it" } }

    /** Taps the category row at [pos] of a pop-up's list. */
    private fun tapRow(list: RecyclerView, pos: Int) {
        // The list needs a measure and a layout before any holder exists; otherwise
        // findViewHolderForAdapterPosition returns null. The width is exactly 1080, and the height
        // may be at most 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // performClick returns true only when a click listener ran, so the assert proves that the
        // row reacts.
        assertTrue(list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick())
    }

    @Test
    fun hotelRecordsListTheServedRedemptions() {
        val a: Activity = open("url_hotelhexiao")
        val records = a.findViewById<SmartRecycleView>(R.id.rv_card)
        // Waits until the served card number, serial number and masked phone number are all
        // visible.
        await("hotel records") { texts(a.window.decorView).containsAll(listOf("HC20261201001", "SN8800123", "138****1234")) }
        // The served data holds two redemption records.
        assertEquals(2, records.adapter.itemCount)
        // a served timestamp shows as a date
        assertTrue(texts(a.window.decorView).toString(), texts(a.window.decorView).any { it.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) })
    }

    @Test
    fun hotelCardShowsTheServedBalanceAndCards() {
        val a: Activity = open("url_hcconsumer")
        await("hotel card") { "卡号：HC20261201001" in texts(a.window.decorView) }
        // The balance 500 and the usage note are both expected among the visible texts.
        assertTrue(texts(a.window.decorView).toString(), "500" in texts(a.window.decorView) && "全店通用，不可提现" in texts(a.window.decorView))
        assertEquals(2, a.findViewById<RecyclerView>(R.id.cards).adapter!!.itemCount)
    }

    @Test
    fun shopMenuPopUpSwitchesTheSortShopCategory() {
        val a = open("url_pxyp_0_0")
        // Takes the first SortShopFragment among the activity's fragments, whose cat_id and hide
        // view are read directly.
        val shop = a.supportFragmentManager.fragments.first { it is SortShopFragment } as SortShopFragment
        // Key url_pxyp_0_0 opens on category 11, and its goods must have loaded before the pop-up
        // is used.
        await("first category's goods") { shop.cat_id == "11" && "北欧实木布艺沙发" in texts(a.window.decorView) }
        val menu = ShopMenuPopUpDialog(a, menus("11", "12"), shop)
        menu.show()
        // Showing the pop-up makes the fragment's hide view visible; closing the pop-up hides it
        // again.
        assertEquals(View.VISIBLE, shop.hide.visibility)
        // Row 1 is the menu with cat_id "12".
        tapRow(menu.findViewById(R.id.recyclerView1), 1)
        assertEquals("12", shop.cat_id)
        await("卧室家具's goods") { texts(a.window.decorView).let { "实木双人床" in it && "北欧实木布艺沙发" !in it } }
        // Choosing a category leaves the pop-up open; only back closes it.
        assertTrue(menu.isShowing)
        menu.click(R.id.back)
        assertFalse(menu.isShowing)
        assertEquals(View.GONE, shop.hide.visibility)
    }

    @Test
    fun groupBuyMenuPopUpSwitchesTheCategory() {
        val a = open("url_tuangou")
        val tuangou = a.supportFragmentManager.fragments.first { it is TuanGouFragment } as TuanGouFragment
        await("group buy goods") { "双人火锅套餐" in texts(a.window.decorView) }
        // the chosen category (美食团购): its word on a red pill no taller than its picture
        val chosen = tuangou.requireView().findViewById<RecyclerView>(R.id.rv_cover).getChildAt(0)
        // The category title is laid out shorter than its picture.
        assertTrue(chosen.findViewById<View>(R.id.title).height < chosen.findViewById<View>(R.id.profile_image).height)
        val menu = TuangouMenuPopUpDialog(a, menus("31", "32"), tuangou)
        menu.show()
        assertEquals(View.VISIBLE, tuangou.hide.visibility)
        // Row 1 of the categories list is the menu with cat_id "32".
        tapRow(menu.findViewById(R.id.categories), 1)
        assertEquals("32", tuangou.cat_id)
        await("休闲娱乐's goods") { texts(a.window.decorView).let { "KTV欢唱三小时" in it && "双人火锅套餐" !in it } }
        menu.click(R.id.dismiss_layout)
        assertEquals(View.GONE, tuangou.hide.visibility)
    }

    @Test
    fun webTabLoadsTheThemePageWithTheAppParameters() {
        // signed in, as the other tab tests show MainActivity's shared tabs
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" } })
        SPHelp.setAppParam("app_text", true)
        Screens.newProcess()
        // singleInstance is compared by identity below to find the pager page that holds this very
        // fragment.
        val tab = GotoUrlEnum.getEnumByUrl("url_web").singleInstance as BaseFragment
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<NoScrollView>(R.id.vp_list_home)
        await("pager") { pager.adapter != null }
        val adapter = pager.adapter as FragmentPagerAdapter
        // Selects the page whose item is that instance; first throws if no page holds it.
        pager.currentItem = (0 until adapter.count).first { adapter.getItem(it) === tab }
        // A lambda, because the tab's view and web view may not exist yet and must be looked up
        // again on each check.
        val web = { tab.view?.findViewById<CommFragmentWebView>(R.id.web_view)?.webview }
        await("web page") { web() != null && shadowOf(web()).lastLoadedUrl != null }
        val url = shadowOf(web()).lastLoadedUrl
        assertTrue(url, url.contains("web/discover.html"))
        // app_token and uid come from the saved login (t1 and 7), alongside the fixed isApp=1 and
        // uifrom=1 parameters.
        assertTrue(url, url.contains("app_token=t1") && url.contains("uid=7") && url.contains("isApp=1") && url.contains("uifrom=1"))
    }
}
