/*
 * Checks that each user choice loads the data BackendStandIn serves for it: a home goods row, a
 * home category tab, a cart row's count, a new address, an order row, the face check submit and a
 * score goods. `start()` brings the backend up, closes every screen, drops answer overrides and
 * clears the saved user, so sign-in state never carries from one case to the next. Cases that need
 * a user call `signIn` or `signedIn` themselves, then open screens and wait for the asynchronous
 * answers to land before asserting.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.Screens.open
import com.dravetia.kuangyuanapp.Screens.shownTexts
import com.dravetia.kuangyuanapp.Screens.top
import com.dravetia.kuangyuanapp.Screens.waitFor
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.fragments.all
import com.dravetia.kuangyuanapp.fragments.await
import com.dravetia.kuangyuanapp.fragments.showMainTab
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.ui.address.AddAddressActivity
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.me.UserFaceAuthActivity
import com.dravetia.kuangyuanapp.ui.me.signedIn
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreConfirmOrderActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.adapters.AddressAdapter
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.web.CommWebView
import com.dravetia.kuangyuanapp.web.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** What the server answers for the item, category, cart row, address and form that a user chose. */
@RunWith(RobolectricTestRunner::class)
class ServedItemsTest {
    @Before
    fun start() {
        BackendStandIn.start()
        Screens.closeAll()
        BackendStandIn.reset()
        // Because the user is cleared here, every signed-in case must sign in itself before
        // opening its screens.
        UserManger.getInstance().clearInfo()
    }

    @After
    fun end() = BackendStandIn.reset()

    /**
     * Saves a login body holding only a token and a uid, which is enough for the cart, address and
     * order screens these cases open.
     */
    private fun signIn() = UserManger.getInstance().saveLoginBody(PostLoginBody().apply {
        user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" }
    })

    @Test
    fun twoGoodsOfTheHomePageOpenTheirOwnDetail() {
        Screens.startAgreed()
        // each row of the home page's goods list, found by its sold count
        for ((title, sold) in listOf("智能恒温燃气热水器 16升" to "已售:158", "不锈钢燃气灶 双灶台式" to "已售:236")) {
            val home = top()
            // the rows take a tap a second after the last one (TimeUtils.isFastClick)
            TimeUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
            // `rowOf` finds the first view showing the sold count and climbs to its RecyclerView
            // row, so the tap lands on the row rather than on the label.
            rowOf(home, sold).performClick()
            waitFor(1500)
            assertTrue(top().toString(), top() is GoodDetailActivity)
            assertTrue(shownTexts().toString(), title in shownTexts())
            Screens.back()
            // Going back must return the same home activity instance, because the next loop pass
            // taps a row in it.
            assertEquals(home, top())
        }
    }

    @Test
    fun aHomeCategoryTabShowsItsOwnGoods() {
        Screens.startAgreed()
        // The category tab sits in a RecyclerView, so `rowOf` climbs from the tab's text view to
        // the tab row that takes the click.
        rowOf(Screens.withText(top().window.decorView, "厨房电器")).performClick()
        waitFor(1500)
        // The category's goods must appear and the default home goods must disappear, which shows
        // that the list was replaced rather than appended to.
        assertTrue(shownTexts().toString(), "家用吸油烟机 侧吸式" in shownTexts() && "智能恒温燃气热水器 16升" !in shownTexts())
    }

    @Test
    fun theCartGetsTheServedGoodsCountsItUpAndTotalsWhatIsSelected() {
        signIn()
        // `GoodDetailActivity.start` opens from the current top screen, so a screen must be open
        // first; the cart serves as that screen.
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        GoodDetailActivity.start("1002")
        waitFor(1500)
        // Each pass adds goods 1002 once: `tv_add_car` opens the spec dialog and `tv_sure`
        // confirms it.
        repeat(2) {
            top().findViewById<View>(R.id.tv_add_car).performClick()
            waitFor(300)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
            waitFor(1500)
        }
        val cart = showMainTab("url_goodcar")
        // Two served rows plus one row for the goods added twice makes three rows, because the
        // second add merges into the first row.
        await("cart rows") { all(cart, R.id.iv_add).size == 3 }
        // The merged row shows count 2, one for each add.
        await(cart, "智能恒温燃气热水器 16升", "16升", "2")
        // Index 2 is the third row, the added goods, so its plus button raises the count from 2 to
        // 3.
        all(cart, R.id.iv_add)[2].performClick()
        await(cart, "3")
        // the count's answers land before the choice, as a finger comes after them
        Screens.settle()
        cart.findViewById<View>(R.id.tv_all_selector).performClick()
        // 1299.00 + 2399.00 of the served rows and 3 x 1999.00
        val total = cart.findViewById<TextView>(R.id.tv_total_price)
        try {
            // Trace of the total: 1299.00 + 2399.00 + 3 × 1999.00 = 3698.00 + 5997.00 = 9695.00.
            await("total") { total.text.toString() == "合计：￥9695.00" }
        } catch (e: AssertionError) {
            // Rethrows the failure with the total's text and all the cart's texts, so a wrong sum
            // shows which rows were counted.
            throw AssertionError(total.text.toString() + com.dravetia.kuangyuanapp.fragments.texts(cart))
        }
    }

    @Test
    fun aNewAddressShowsTheRegionOfItsFormAndIsTheOnlyDefault() {
        signIn()
        open(Intent(RuntimeEnvironment.getApplication(), AddressListActivity::class.java))
        // The address list is opened first so that saving the form closes back to it, which the
        // assertion below relies on.
        open(Intent(RuntimeEnvironment.getApplication(), AddAddressActivity::class.java))
        waitFor(1500)
        Screens.type("et_name", "赵敏")
        Screens.type("et_phone", "13700001234")
        Screens.type("et_address", "文一路 5 号")
        Screens.click("tv_all_selector")
        Screens.click("tv_add_address")
        waitFor(1500)
        assertTrue(top().toString(), top() is AddressListActivity)
        // The rows are read from the adapter's data rather than from the screen, so the region
        // names and the `type` field can be compared directly.
        val rows = (top().findViewById<RecyclerView>(R.id.rv_list).adapter as AddressAdapter).data.map { it as GetAddressBody.AddressBean }
        val added = rows.first { it.contact == "赵敏" }
        // the form starts at the served current province and city and the city's first district
        assertEquals("浙江省 杭州市 上城区", "${added.province_name} ${added.city_name} ${added.area_name}")
        // set as default, it is the only default
        assertEquals(listOf("赵敏"), rows.filter { it.type == 1 }.map { it.contact })
    }

    @Test
    fun anOrderOpensItsOwnDetail() {
        signedIn("member", "77", "13800138000")
        Screens.startAgreed()
        LaunchUtils.launch(MyOrderShopActivity::class.java)
        waitFor(2000)
        (rowOf(top(), "不锈钢水龙头").parent as RecyclerView).scrollToPosition(1)
        waitFor(300)
        // The tap goes to the row's `ll_info` part, the area that opens the detail.
        rowOf(top(), "节能灯泡三只装").findViewById<View>(R.id.ll_info).performClick()
        waitFor(1500)
        assertTrue(top().toString(), top() is OrderDetailActivity)
        // The detail must show the tapped order's goods and not the other order's goods.
        assertTrue(shownTexts().toString(), "节能灯泡三只装" in shownTexts() && "不锈钢水龙头" !in shownTexts())
    }

    @Test
    fun faceVerificationOpensThePageThatItsPostAnswers() {
        signIn()
        open(Intent(RuntimeEnvironment.getApplication(), UserFaceAuthActivity::class.java))
        waitFor(1500)
        Screens.click("btn_submit")
        waitFor(1500)
        assertTrue(top().toString(), top() is WebActivity)
        // The submit's post answer names the page to open; finding `web/face.html` in the web
        // view's current URL shows that WebActivity loaded that page.
        assertTrue(top().findViewById<CommWebView>(R.id.web_view).curWebUrl.contains("web/face.html"))
    }

    @Test
    fun aScoreGoodsConfirmsItselfAndTotalsTheCountChosen() {
        signIn()
        open(Intent(RuntimeEnvironment.getApplication(), AddressListActivity::class.java))
        ScoreGoodDetailActivity.start("503")
        waitFor(1500)
        assertTrue(shownTexts().toString(), "陶瓷餐具套装" in shownTexts())
        Screens.click("tv_change")
        assertTrue(top().toString(), top() is ScoreConfirmOrderActivity)
        // Trace of the total: one piece costs 2600 points, and after one tap on add, two pieces
        // cost 2 × 2600 = 5200.
        assertEquals("2600", top().findViewById<TextView>(R.id.tv_price_total).text.toString())
        Screens.click("img_jf_xiadan_add")
        assertEquals("5200", top().findViewById<TextView>(R.id.tv_price_total).text.toString())
        // the member's 1280 points don't cover it: the exchange is refused
        Screens.click("tv_submit")
        // Confirms the submit's question by tapping its button text.
        Screens.tap("确定")
        waitFor(1500)
        assertEquals("积分不足", com.dravetia.kuangyuanapp.lastToast())
        // After the refusal the user stays on the confirm order page.
        assertTrue(top().toString(), top() is ScoreConfirmOrderActivity)
    }
}
