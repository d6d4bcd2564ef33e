/*
 * Opens the sort shop from a host activity through GoUrlManager, adds a listed good to the cart
 * through its format sheet, and checks the cart badge and the list size. Every step waits on a
 * condition with await, because the goods, the dialog, the toast and the badge each arrive later.
 * Setup saves a member login, and reset after each test removes any served override.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.widget.TextView
import com.dravetia.kuangyuanapp.FreeActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.Screens
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The sort shop (url_pxyp_0_0 in FreeActivity): a listed good goes into the cart through its format sheet. */
@RunWith(RobolectricTestRunner::class)
class SortShopTest {

    @Before
    fun logIn() {
        startBackend()
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" } })
    }

    @After
    fun end() = BackendStandIn.reset()

    @Test
    fun aListedGoodGoesIntoTheCartAndTheBadgeCountsTheCart() {
        // Made before go runs, because the url jump starts FreeActivity from it and that start is
        // then read off its shadow.
        val host = hostActivity()
        GoUrlManager.getInstance()!!.go("url_pxyp_0_0")
        // Builds FreeActivity from exactly the intent the jump started, so the page gets the
        // extras GoUrlManager set.
        val page = Robolectric.buildActivity(FreeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get().window.decorView
        // Waits for both the served good's name and at least one add button, since the click on
        // the next line needs a button.
        await("goods") { "北欧实木布艺沙发" in texts(page) && all(page, R.id.tv_add_goodcar).isNotEmpty() }
        all(page, R.id.tv_add_goodcar)[0].performClick()
        // Waits for the latest dialog to show with a confirm button; the ?. check keeps this false
        // while no dialog exists yet.
        await("format sheet") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.tv_sure) != null } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        await("added") { lastToast() == "加入购物车成功！" }
        // the badge counts the cart's pieces: the two served and the one added
        await("badge") { page.findViewById<TextView>(R.id.tv_shop_count).let { it.visibility == View.VISIBLE && it.text.toString() == "3" } }
    }

    @Test
    fun aGoodAddedAtTheListsEndLeavesTheListedGoods() {
        // a full first page (20), so that the list's end asks for page 2: none more
        val goods = JsonParser.parseString(File(BackendStandIn.dataDir(), "v2/website/superior_products_order.json").readText()).asJsonArray
        // 17 deep copies of the first entry are added so the served list has 20; deepCopy keeps
        // every entry its own JSON object.
        repeat(17) { goods.add(goods[0].deepCopy()) }
        // Served instead of the file's own list until end resets it.
        BackendStandIn.answerData("v2/website/superior_products_order", goods.toString())
        val host = hostActivity()
        GoUrlManager.getInstance()!!.go("url_pxyp_0_0")
        val page = Robolectric.buildActivity(FreeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get().window.decorView
        val list = page.findViewById<SmartRecycleView>(R.id.discount_list)
        // Waits until all 20 entries are loaded into the list's data.
        await("goods") { list.list.size == 20 }
        // A scroll far past the content reaches the list's end, which makes the list ask for page
        // 2; none more is served.
        list.recyclerView.scrollBy(0, 100000)
        Screens.settle()
        // The last add button belongs to a good at the end of the list.
        all(page, R.id.tv_add_goodcar).last().performClick()
        await("format sheet") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.tv_sure) != null } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        await("added") { lastToast() == "加入购物车成功！" }
        Screens.settle()
        // Still 20 after the add: adding to the cart leaves the listed goods as they were, with
        // nothing dropped or duplicated.
        assertEquals(20, list.list.size)
    }
}
