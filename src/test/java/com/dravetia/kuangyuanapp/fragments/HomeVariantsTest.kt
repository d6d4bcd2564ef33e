/*
 * Opens the home's secondary screens by their url keys through GoUrlManager inside FreeActivity,
 * waits for the served texts, and checks where taps lead. Screens are reached through open, which
 * runs the url jump under openBy, and the tests read the resulting activity's decor view. The
 * local-home tests instead show the shared singleInstance fragment and drive it with EventBus
 * location events and scan results.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.FreeActivity
import com.dravetia.kuangyuanapp.RanqiActivity
import com.dravetia.kuangyuanapp.EvaluateSubmitActivity
import com.dravetia.kuangyuanapp.ui.cases.CaseIndexActivity
import com.dravetia.kuangyuanapp.ui.designer.DesignerIndexActivity
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteIndexActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.http.HttpBase
import com.dravetia.kuangyuanapp.ui.me.signedIn
import com.king.zxing.CameraScan
import org.robolectric.Shadows.shadowOf
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity
import com.dravetia.kuangyuanapp.ui.login.KYQuickLoginActivity
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import org.greenrobot.eventbus.EventBus
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home's other screens (home assistant with its recommendations, new-comer goods, the shop page with
 * its hot goods and hot stores), opened by their url through GoUrlManager, on the stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class HomeVariantsTest {

    @Before
    fun setUp() = startBackend()

    @After
    fun tearDown() = Screens.settle()

    /**
     * Passes a url key to GoUrlManager and gives back the FreeActivity that openBy reports the
     * jump opened.
     */
    private fun open(key: String) = openBy(FreeActivity::class.java) { GoUrlManager.getInstance()!!.go(key) }

    @Test
    fun homeAssistantShowsTheServedMenuAndRecommendationsAndOpensAnArticle() {
        val a = open("url_jiazhuang")
        val page = a.window.decorView
        // Every listed text has to appear before the test goes on; "三居室 | 120㎡" must be one whole
        // text, so the separator format matters.
        await(page, "瓷砖怎么选才不踩坑", "装修小编", "北欧风三居室全包案例", "三居室 | 120㎡")
        assertTrue(tap(page, "瓷砖怎么选才不踩坑"))
        // started() is read right after each tap, so it returns the activity that tap opened and
        // not an earlier one.
        assertEquals(GuideDetailActivity::class.java.name, started().component!!.className)
        // the served menu (pictures that carry their words): each entry goes to its url
        val menu = a.findViewById<RecyclerView>(R.id.vp_menu)
        // The classes are listed in the order the served menu lists its entries; position i is
        // clicked and must open the i-th class. findViewHolderForAdapterPosition gives null for a
        // row that is not laid out, and the !! then fails the test.
        listOf(RanqiActivity::class.java, CaseIndexActivity::class.java, DesignerIndexActivity::class.java,
            EvaluateSubmitActivity::class.java, WorkSiteIndexActivity::class.java).forEachIndexed { i, cls ->
            assertTrue(menu.findViewHolderForAdapterPosition(i)!!.itemView.performClick())
            assertEquals(cls.name, started().component!!.className)
        }
    }

    @Test
    fun newComerGoodsShowTheServedActivityWithTheShareLeftAndTheSaving() {
        // The key carries the title that the next line waits for as "新人专享".
        val a = open("url_newman_7(&)新人专享")
        val page = a.window.decorView
        await(page, "新人专享", "新人首单立减，每人限购一件", "新人专享净水器")
        val shown = texts(page)
        // count 1 of 1 + 2 sold is a third left; market 100.00 less 79.50 saves 20.5
        assertTrue(shown.toString(), "仅剩33%" in shown && "￥100" in shown && "79.5" in shown && "团购价省20.5元" in shown)
        // Both tags of the served good must appear as separate texts.
        assertTrue(shown.toString(), "包安装" in shown && "送滤芯" in shown)
        assertTrue(tap(page, "新人专享净水器"))
        assertEquals(GoodDetailActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun shopPageShowsTheServedCategoriesAndItsHotGoodsAndHotStoresTabs() {
        val a = open("url_shop")
        val page = a.window.decorView
        await(page, "厨房电器", "卫浴洁具", "全部", "不锈钢燃气灶 双灶台式", "899.00")
        assertTrue(tap(page, "不锈钢燃气灶 双灶台式"))
        // The good's detail is opened with the served id 1001 in the intent, read back with
        // getKuangId.
        assertEquals("1001", started().getKuangId())
        // Page 1 of the bottom pager is the hot-stores tab; the hot goods above sit on page 0.
        a.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_bottom).currentItem = 1
        // the flagship's district and its sofa's own price
        await(page, "旷源家居旗舰店", "天河区", "1299")
        // Tapping the store's district text opens that store's detail.
        assertTrue(tap(page, "天河区"))
        assertEquals(ShopStoreDetailActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun localHomeShowsTheChosenCityAndSendsAVisitorsScanToLogIn() {
        // The city is saved before the fragment is shown, so the label is set from it when the
        // page is first built.
        LocationUtils.saveSelectedCity("南京")
        val page = show(GotoUrlEnum.getEnumByUrl("url_local_home").singleInstance as BaseFragment)
        assertEquals("南京", page.findViewById<TextView>(R.id.tv_location).text.toString())
        EventBus.getDefault().post(LocationEvent("常州"))
        // The check comes straight after post with nothing run in between, so the label has to
        // change on the posting thread.
        assertEquals("常州", page.findViewById<TextView>(R.id.tv_location).text.toString())
        page.findViewById<View>(R.id.iv_scan).performClick()
        // A visitor's scan opens the quick login instead of the scanner.
        assertEquals(KYQuickLoginActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun localHomeGivesTheTokenOnAScannedLinkOnlyToTheOwnServer() {
        // The expected token t77 below has to be the token signedIn stores.
        signedIn()
        val home = GotoUrlEnum.getEnumByUrl("url_local_home").singleInstance as BaseFragment
        val page = show(home)
        // Each call makes two starts and reads them in order: the first started() is the scanner,
        // whose result is handed back through receiveResult with the text as
        // CameraScan.SCAN_RESULT, and the second is the screen that opens the scanned url.
        fun scanned(text: String): String? {
            page.findViewById<View>(R.id.iv_scan).performClick()
            shadowOf(home.requireActivity()).receiveResult(started(), Activity.RESULT_OK, Intent().putExtra(CameraScan.SCAN_RESULT, text))
            return started().getStringExtra("url")
        }
        // an outside link opens as scanned, a link on the app's server gets the signed-in token
        assertEquals("https://example.com/a?b=1", scanned("https://example.com/a?b=1"))
        // Only a link starting with HttpBase.getBaseUrl() gets "?token=" and the signed-in token
        // appended.
        assertEquals(HttpBase.getBaseUrl() + "scan?token=t77", scanned(HttpBase.getBaseUrl() + "scan"))
    }
}
