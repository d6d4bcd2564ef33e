package com.dravetia.kuangyuanapp.ui.shop

import android.view.ViewGroup
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.ui.login.KYQuickLoginActivity
import com.dravetia.kuangyuanapp.ui.me.awaitTimed
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.me.signedIn
import com.dravetia.kuangyuanapp.utils.UserManger
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.me.next

/** The user's coupons (the menu's 红包卡券): its three tabs, a coupon's goods and the spent coupons. */
@RunWith(RobolectricTestRunner::class)
class UserCouponsTest {

    /** The group-buy tab lists the user's group-buy orders (the order list's own path). */
    @Before
    fun setUp() {
        signedIn()
        BackendStandIn.answerData("v2/website/center/order/list", "{\"items\": [{\"order_id\": \"5201\", \"tuan_endtime\": \"1767000000\"," +
            " \"goods\": [{\"goods_id\": \"401\", \"title\": \"双人火锅套餐\", \"thumb\": \"img/goods.png\", \"tg_instructions\": \"周末通用\"}]}]}")
    }

    @After
    fun tearDown() = BackendStandIn.reset()

    private fun openCoupons() = openBy(UserDiscountManagerActivity::class.java) { LaunchUtils.launch(UserDiscountManagerActivity::class.java) }

    @Test
    fun allCouponsShowTheServedOnesAndOpenTheirGoods() {
        val coupons = openCoupons()
        awaitText(coupons, "卡券列表", "满减券", "￥50", "家具满500减50", "抵扣券", "￥10", "无门槛10元")

        rowOf(coupons, "家具满500减50").performClick()
        val goods = next(coupons, ChooseGoodActivity::class.java)
        awaitText(goods, "满减券", "家具满500减50", "全店家具可用", "北欧实木布艺沙发", "仅剩30%", "立省400元", "包安装", "岩板餐桌一桌四椅", "立省600元")
    }

    @Test
    fun signedOutTheCouponsAskForTheLogin() {
        UserManger.getInstance().clearInfo()
        val coupons = openCoupons()
        var logins = 0
        val countLogins = {
            generateSequence { shadowOf(coupons).nextStartedActivity ?: shadowOf(App.getApp()).nextStartedActivity }
                .forEach { if (it.component!!.className == KYQuickLoginActivity::class.java.name) logins++ }
        }
        awaitTimed("the login opened") { countLogins(); logins > 0 }
        // 到店抵用券 and 线上优惠券 list none of the member's group-buy orders and coupons; the tabs' answers open one login, not one each
        val tabs = coupons.findViewById<TabLayout>(R.id.quan_tab_layout)
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(2)!!.select()
        repeat(15) { Thread.sleep(100); shadowOf(android.os.Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
        countLogins()
        assertEquals(1, logins)
        assertFalse(shownTexts(coupons).any { it in listOf("双人火锅套餐", "家具满500减50", "无门槛10元") })
    }

    @Test
    fun aSpentCouponOpensTheSpentOnes() {
        val coupons = openCoupons()
        awaitText(coupons, "无门槛10元")
        // the third coupon has no value: its row shows only the "not usable" card
        (rowOf(coupons, "无门槛10元").parent as ViewGroup).getChildAt(2).performClick()
        val spent = next(coupons, UserPassDiscountActivity::class.java)
        // each tab lists the coupons of its own state (quan_status 2 expired, 1 used), labelled so
        awaitText(spent, "不可使用优惠", "商家抵扣券", "20", "无门槛20元", "已过期")
        // a row reads as a card: its amount at the start, its name beside it, not under it
        val money = spent.findViewById<android.view.View>(R.id.money)
        val at = { id: Int -> IntArray(2).also { spent.findViewById<android.view.View>(id).getLocationOnScreen(it) } }
        assertTrue(at(R.id.coupon_name)[0] > at(R.id.money)[0] && at(R.id.coupon_name)[1] < at(R.id.money)[1] + money.height)
        assertFalse(shownTexts(spent).contains("满300减30"))
        spent.findViewById<android.view.View>(R.id.usetext).performClick()
        awaitText(spent, "平台满减券", "30", "满300减30", "已使用")
        assertFalse(shownTexts(spent).contains("无门槛20元"))
    }

    @Test
    fun theOtherTabsShowGroupBuyOrdersAndReceivedCoupons() {
        val coupons = openCoupons()
        val tabs = coupons.findViewById<TabLayout>(R.id.quan_tab_layout)
        assertEquals(listOf("全部", "到店抵用券", "线上优惠券"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(1)!!.select()
        awaitText(coupons, "双人火锅套餐", "到店使用", "有效期至 2025-12-29")
        tabs.getTabAt(2)!!.select()
        awaitText(coupons, "抵扣券", "￥10", "无门槛10元")
        val online = (coupons as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.first { it is com.dravetia.kuangyuanapp.fragments.QuanHisFragment }.requireView()
        val shown = { text: String -> ArrayList<android.view.View>().also { online.findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown } }
        // the unused ones alone (not the expired 无门槛20元 nor the used 满300减30), and only the
        // list's last row (no coupon) offers the spent ones
        assertEquals(listOf(1, 0, 0, 1), listOf("家具满500减50", "无门槛20元", "满300减30", "查看不可使用优惠").map(shown))
        // 家具满500减50's 去使用 opens its goods, as under 全部
        online.findViewById<android.view.View>(R.id.goUse).performClick()
        awaitText(next(coupons, ChooseGoodActivity::class.java), "家具满500减50", "北欧实木布艺沙发")
    }
}
