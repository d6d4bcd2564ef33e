package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens.closeAll
import com.dravetia.kuangyuanapp.Screens.open
import com.dravetia.kuangyuanapp.Screens.search
import com.dravetia.kuangyuanapp.Screens.shownTexts
import com.dravetia.kuangyuanapp.Screens.top
import com.dravetia.kuangyuanapp.Screens.waitFor
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.ui.login.LoginActivity
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.utils.UserManger
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The shop jobs on the backend stand-in's data: goods lists, a goods detail, a store, search, the cart.
 */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    @Before
    fun startBackend() {
        BackendStandIn.start()
        closeAll()
        BackendStandIn.reset()
    }

    private fun shows(vararg wanted: String) {
        val shown = shownTexts()
        assertTrue("${top().javaClass.simpleName}: $shown", shown.containsAll(wanted.toList()))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The goods list of a category, as the shop's category menu opens it (the id travels as the intent id). */
    private fun openGoodsList() {
        open(Intent(RuntimeEnvironment.getApplication(), GoodListActivity::class.java).apply { putKuangId("5") })
        waitFor(1500)
    }

    /** The goods detail, opened the way the app opens it from the current screen. */
    private fun openDetail() {
        openGoodsList()
        GoodDetailActivity.start("101")
        waitFor(1500)
    }

    @Test
    fun goodsListShowsTheServedGoodsAndATapOpensTheirDetail() {
        openGoodsList()
        // the goods of category 5 (沙发)
        shows("商品列表", "北欧实木布艺沙发", "真皮电动功能沙发")

        val list = top().findViewById<View>(R.id.rv_common_list)
        val rows = (list as ViewGroup).let { findRecycler(it) }
        rows.getChildAt(1).performClick()
        waitFor(1500)
        assertTrue(top().toString(), top() is GoodDetailActivity)
        assertEquals("104", (top() as GoodDetailActivity).id)
    }

    @Test
    fun goodsListSortedByPriceListsTheDearestFirst() {
        openGoodsList()
        top().findViewById<View>(R.id.tv_price).performClick()
        waitFor(1500)
        val shown = shownTexts()
        assertTrue(shown.toString(), shown.indexOf("真皮电动功能沙发") in 0 until shown.indexOf("北欧实木布艺沙发"))
    }

    private fun findRecycler(v: View): RecyclerView {
        if (v is RecyclerView) return v
        for (i in 0 until (v as ViewGroup).childCount) {
            val c = v.getChildAt(i)
            if (c is ViewGroup) runCatching { return findRecycler(c) }
        }
        throw NoSuchElementException()
    }

    @Test
    fun goodsDetailShowsTheServedGoods() {
        openDetail()

        assertTrue(top().toString(), top() is GoodDetailActivity)
        shows("北欧实木布艺沙发", "1299.00", "旷源家居旗舰店", "米白色 1.8米，1", "面料很舒服，做工精细")
        assertEquals("1/2", top().findViewById<TextView>(R.id.tv_pic_index).text.toString())
    }

    /** 智能燃气热水器 (201), which the search list reads as never sold, reads so on its page too (not goods 101's 36). */
    @Test
    fun aGoodsNeverSoldReadsNoneSoldOnItsPage() {
        openGoodsList()
        GoodDetailActivity.start("201")
        waitFor(1500)
        shows("智能燃气热水器", "已售：0")
    }

    @Test
    fun theStoreOfAGoodsShowsItsDataGoodsAndComments() {
        openDetail()
        top().findViewById<View>(R.id.tv_shop).performClick()
        waitFor(1500)

        assertTrue(top().toString(), top() is ShopStoreDetailActivity)
        shows("旷源家居旗舰店", "主营类目：家具建材", "广州市天河区体育西路1号", "岩板餐桌一桌四椅")
        // its goods rows show their tags, as the home's list shows them
        shows("包安装", "以旧换新")

        // a search sent with the keyboard's search key goes back to the store's goods
        val tabs = top().findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(1)!!.select()
        search("search", "餐桌")
        assertEquals(0, tabs.selectedTabPosition)
        // it lists the store's goods whose title holds the word, and its empty state for a word that none holds
        waitFor(1000)
        assertTrue(shownTexts().toString(), shownTexts().contains("岩板餐桌一桌四椅") && !shownTexts().contains("北欧实木布艺沙发"))
        search("search", "衣柜")
        waitFor(1000)
        assertTrue(shownTexts().toString(), shownTexts().contains("暂无数据") && !shownTexts().contains("岩板餐桌一桌四椅"))
    }

    /** Takes the coupon "满500减30" (or another) in the coupon dialog just opened: its row then shows it as taken. */
    private fun takeACouponInTheDialog(title: String = "满500减30") {
        waitFor(1500)
        val dialog = ShadowDialog.getLatestDialog()
        val row = { rowOf(ArrayList<View>().also { dialog.window!!.decorView.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.first()) }
        ShadowToast.reset()
        row().performClick()
        waitFor(1500)
        assertEquals("获取优惠券成功,快去使用吧", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, row().findViewById<View>(R.id.tip_slim).visibility)
        // and it is dimmed: disable_layout lies over the whole coupon
        assertEquals((row().findViewById<View>(R.id.tip_slim).parent as View).height, row().findViewById<View>(R.id.disable_layout).height)
    }

    @Test
    fun aCouponIsTakenOnAGoodsDetail() {
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" } })
        openDetail()
        top().findViewById<View>(R.id.discount_layout).performClick()
        takeACouponInTheDialog()
    }

    /** Signed out, a coupon's tap opens the login and takes nothing. */
    @Test
    fun aSignedOutCouponTapOpensTheLogin() {
        UserManger.getInstance().clearInfo()
        openDetail()
        top().findViewById<View>(R.id.discount_layout).performClick()
        waitFor(1500)
        ShadowToast.reset()
        rowOf(ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "满500减30", View.FIND_VIEWS_WITH_TEXT) }.first()).performClick()
        waitFor(1500)
        assertTrue(top().toString(), top() is LoginActivity)
        assertTrue(ShadowToast.getTextOfLatestToast() != "获取优惠券成功,快去使用吧")
    }

    @Test
    fun aCouponIsTakenOnAStorePageAndItsDialogCloses() {
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" } })
        openDetail()
        top().findViewById<View>(R.id.tv_shop).performClick()
        waitFor(1500)
        top().findViewById<View>(R.id.quan_all).performClick()
        takeACouponInTheDialog()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.cancel).performClick()
        assertTrue(!dialog.isShowing)
        // 我的优惠券 (卡券列表) lists the coupon taken
        open(Intent(RuntimeEnvironment.getApplication(), UserDiscountManagerActivity::class.java))
        waitFor(1500)
        shows("满500减30", "家具满500减50")
        // and a goods' confirm order offers it under 店铺优惠
        GoodDetailActivity.start("101")
        waitFor(1500)
        listOf("立即购买", "确定", "请选择").forEach { com.dravetia.kuangyuanapp.Screens.tap(it); waitFor(1000) }
        shows("店铺红包", "满500减30", "商家满减券")
    }

    /** Each store offers its own coupons: the hot-pot store's 满100减10, and taking it takes none of the flagship store's. */
    @Test
    fun aCouponTakenInOneStoreIsThatStoresAlone() {
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" } })
        openGoodsList()
        ShopStoreDetailActivity.start("23")
        waitFor(1500)
        com.dravetia.kuangyuanapp.Screens.tap("领券")
        takeACouponInTheDialog("满100减10")
        ShopStoreDetailActivity.start("21")
        waitFor(1500)
        top().findViewById<View>(R.id.quan_all).performClick()
        waitFor(1500)
        val dialog = ShadowDialog.getLatestDialog()
        for (title in listOf("满1000减100", "满500减30")) {
            val row = rowOf(ArrayList<View>().also { dialog.window!!.decorView.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.first())
            assertTrue(title, row.findViewById<View>(R.id.tip_slim).visibility != View.VISIBLE)
        }
    }

    @Test
    fun searchAsksForAKeywordThenShowsTheFoundGoods() {
        open(Intent(RuntimeEnvironment.getApplication(), ShopSearchActivity::class.java))
        waitFor(1500)
        shows("燃气灶", "热水器")
        val field = top().findViewById<EditText>(R.id.et_search)

        ShadowToast.reset()
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        assertTrue(top() is ShopSearchActivity)
        assertEquals(field.hint?.toString(), ShadowToast.getTextOfLatestToast())

        field.setText("沙发")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor(1500)
        assertTrue(top().toString(), top() is ShopSearchResultActivity)
        shows("共搜索到2条结果", "真皮电动功能沙发", "￥5299.00")
        assertTrue(shownTexts().toString(), !shownTexts().contains("智能恒温燃气热水器"))
    }

    @Test
    fun addToCartChecksTheStockAndTheCartShowsTheAddedGoods() {
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply {
            user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" }
        })
        openDetail()
        val detail = top() as GoodDetailActivity

        ShadowToast.reset()
        detail.mPresenter.addCard(detail.tempBody!!.formats[1], 1)
        idle()
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast())

        detail.findViewById<View>(R.id.tv_add_car).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.iv_add).performClick()
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        waitFor(1500)
        assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast())
        val request = Http.getService().goodCar.compose(Http.applyApp<GetGoodCarBody>()).test()
        for (i in 0 until 200) if (request.valueCount() == 0) waitFor(100)
        val added = request.values()[0].items[0].sub.first { it.format_id == "501" }
        assertEquals(3, added.count)
        UserManger.getInstance().clearInfo()
    }

    @Test
    fun shareAsksForStorageThenHandsThePageToWeChat() {
        openDetail()
        ShadowToast.reset()
        top().findViewById<View>(R.id.title_right).performClick()
        // Until storage was granted once, the share first says why it needs it, then the system asks.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        com.dravetia.kuangyuanapp.Screens.allowAsked()
        for (i in 0 until 50) if (ShadowToast.shownToastCount() < 1) waitFor(100)
        // The goods picture is fetched from the stand-in; the WeChat SDK reports no WeChat here.
        assertEquals("抱歉，您尚未安装微信", ShadowToast.getTextOfLatestToast())
    }
}
