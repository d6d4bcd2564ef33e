/*
 * Drives the me tab of the main pager under Robolectric for several signed-in accounts. It checks
 * the figures the tab renders from the served centre data and which activity each entry starts.
 * Each test first calls signedIn, which starts the backend and saves a login body. Some tests then
 * override one route with BackendStandIn.answerData before showMainTab opens the tab. Because the
 * figures arrive asynchronously, the tests poll with awaitTimed or awaitText rather than asserting
 * at once. Navigation goes through next, which reads the started intent, checks its class and
 * builds that activity.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.view.View
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.event.MeRefresh
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostShopSubmitOrderBean
import com.dravetia.kuangyuanapp.http.request2.GetRequest
import com.dravetia.kuangyuanapp.fragments.showMainTab
import com.dravetia.kuangyuanapp.ui.me.msg.MsgIndexActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import org.greenrobot.eventbus.EventBus
import com.dravetia.kuangyuanapp.ui.shop.GoodCarActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.web.WebActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The me tab in MainActivity's pager for a signed-in member: the served centre figures and counts, and what its entries open. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {

    /**
     * Runs after every test, so answers set with answerData in one test never reach another test
     * in the same process.
     */
    @After
    fun end() = BackendStandIn.reset()

    @Test
    fun showsTheServedMemberAndItsEntriesOpenTheirScreens() {
        // Must come before answerData and showMainTab, because signedIn is what starts the backend
        // and saves the user whose centre the tab requests.
        signedIn()
        // Overrides the centre route for this test only. msg_count 120 is above 99, so the badge
        // is expected to read 99+. No livestream_show is served, which the header layout check
        // below relies on.
        BackendStandIn.answerData("v1/website/center/index", "{\"user\":{\"from\":\"member\",\"uname\":\"13800002101\",\"wallet\":\"40.00\"," +
            "\"jifen\":\"360\"},\"coupon_count\":\"3\",\"msg_show\":1,\"msg_count\":120,\"trolley_count\":\"2\"}")
        val tab = showMainTab("url_me")
        fun text(id: Int) = tab.findViewById<TextView>(id).text.toString()
        // Polled because the centre answer arrives after the tab opens. The served uname
        // 13800002101 is expected masked as 138****2101, keeping the first three and last four
        // digits.
        awaitTimed("the served centre") { text(R.id.tv_name) == "138****2101" }
        assertEquals("99+", text(R.id.tv_count))
        assertEquals("3", text(R.id.tv_red_card))
        assertEquals("360", text(R.id.tv_jifen))
        // The wallet shows *** until the eye is clicked, so the click must sit between this
        // assertion and the one that expects the served 40.00.
        assertEquals("***", text(R.id.tv_live_card))
        tab.findViewById<View>(R.id.img_eye).performClick()
        assertEquals("40.00", text(R.id.tv_live_card))
        // The like, follow and post counts are polled on their own rather than asserted directly,
        // so they may fill in later than the centre figures.
        awaitTimed("the served counts") { text(R.id.like_num) == "2" }
        assertEquals("1关注", text(R.id.attend_num))
        assertEquals("2", text(R.id.publish_num))

        // The hosting main activity is taken from the app's activity stack, because awaitText and
        // next need an Activity rather than the tab view.
        val main = ActivityManager.getActivityManager().currentActivity()
        awaitText(main, "查看协议")
        // 直播 hidden (no livestream_show served): 客服, 分享 and 设置 stay at the header's right end
        val setting = tab.findViewById<View>(R.id.iv_setting)
        // getLocationInWindow puts x at index 0. The check requires the settings icon's right edge
        // to pass 90% of the tab width; on a 1080 wide tab it must end beyond 972.
        val at = IntArray(2).also { setting.getLocationInWindow(it) }
        assertTrue("设置 ends at ${at[0] + setting.width} of ${tab.width}", at[0] + setting.width > tab.width * 9 / 10)
        // the life pack on sale: its price, its coupons' worth and each coupon's threshold (满200可用)
        awaitTimed("the life pack") { text(R.id.tv_price) == "99" }
        // The coupons' worth, 300, is shown in its own field, apart from the pack's price of 99.
        assertEquals("300", text(R.id.tv_discount))
        awaitText(main, "满200可用")
        // Each next call consumes the intent its click started. The msg and wallet entries are
        // therefore checked in turn, and the null assertion after them confirms nothing further
        // was started.
        next(main, MsgIndexActivity::class.java) { tab.findViewById<View>(R.id.iv_msg).performClick() }
        next(main, MyEActivity::class.java) { tab.findViewById<View>(R.id.iv_wallet).performClick() }
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // signed out, the counts go with the user
        UserManger.getInstance().clearInfo()
        EventBus.getDefault().post(MeRefresh())
        assertEquals("", text(R.id.like_num))
    }

    @Test
    fun theDesignerSeesItsOwnPointsCouponsAndCart() {
        // Signs in with from designer and uid 92, so the name, points and coupon count come from
        // that account rather than the default member.
        signedIn("designer", "92", "13900000002")
        val tab = showMainTab("url_me")
        fun text(id: Int) = tab.findViewById<TextView>(id).text.toString()
        awaitTimed("the designer's centre") { text(R.id.tv_name) == "陈设计" }
        assertEquals("560", text(R.id.tv_jifen))
        assertEquals("1", text(R.id.tv_red_card))
        val main = ActivityManager.getActivityManager().currentActivity()
        // The points row must start JiFenDetailActivity, and its list has to show the designer's
        // own entry.
        val points = next(main, JiFenDetailActivity::class.java) { tab.findViewById<View>(R.id.ll_jifen).performClick() }
        awaitText(points, "完成设计方案")
        // its cart holds its own sofa, not the member's table
        val cart = openBy(GoodCarActivity::class.java) { LaunchUtils.launch(GoodCarActivity::class.java) }
        awaitText(cart, "北欧实木布艺沙发")
        assertFalse(shownTexts(cart).contains("岩板餐桌一桌四椅"))
    }

    @Test
    fun theCouponCountFollowsTheCouponsTakenAndUsed() {
        // Uses the default member with no overridden route, so the count follows the backend's
        // coupon data as the calls below change it.
        signedIn()
        val tab = showMainTab("url_me")
        fun count() = tab.findViewById<TextView>(R.id.tv_red_card).text.toString()
        // the two unused of 卡券's coupons
        awaitTimed("the served count") { count() == "2" }
        // 分享 opens the served page to share
        val main = ActivityManager.getActivityManager().currentActivity()
        // Share must start a WebActivity. next consumes that intent, so it cannot be mistaken for
        // a later start.
        next(main, WebActivity::class.java) { tab.findViewById<View>(R.id.me_share).performClick() }
        // blockingFirst finishes the call on the test thread before MeRefresh asks the tab to
        // reload. Taking the discount for quan_id 801 is expected to raise the count from 2 to 3.
        Http.getService().getDiscount(GetRequest().apply { quan_id = "801" }).blockingFirst()
        EventBus.getDefault().post(MeRefresh())
        awaitTimed("a coupon taken") { count() == "3" }
        // The order names both a shop coupon and a platform coupon, two uses, so after the refresh
        // the count is expected to fall from 3 to 1.
        Http.getService().postShopSubmitOrder(PostShopSubmitOrderBean().apply { setGoods_id("1001"); shop_quan = "851"; platform_quan = "852" }).blockingFirst()
        EventBus.getDefault().post(MeRefresh())
        awaitTimed("two coupons used") { count() == "1" }
    }

    @Test
    fun theDesignersOwnPageListsWhatItsPostCountCountsAndOffersNoFollow() {
        // Uses designer uid 1302, whose post count is expected to be 1 before the page is opened.
        signedIn("designer", "1302", "13900000002")
        val tab = showMainTab("url_me")
        awaitTimed("the designer's counts") { tab.findViewById<TextView>(R.id.publish_num).text.toString() == "1" }
        val main = ActivityManager.getActivityManager().currentActivity()
        // 发布 opens its own page (个人主页), whose 动态 lists that one post, and no 关注 on itself
        val page = next(main, PersonCenterActivity::class.java) { tab.findViewById<View>(R.id.publish_layout).performClick() }
        awaitText(page, "陈设计")
        // endsWith rather than equality, so a row whose shown text carries something before the
        // post title still matches.
        awaitTimed("its post") { shownTexts(page).any { it.endsWith("小户型客厅的收纳设计") } }
        // isShown is false when the view or any ancestor is not visible, so the follow control
        // must be hidden by one of them on the account's own page.
        assertFalse(page.findViewById<View>(R.id.tv_concern).isShown)
    }

    /** A centre asking to settle in, served with no auth block, shows its notice. */
    @Test
    fun theSettleNoticeShowsWithNoAuthServed() {
        signedIn()
        // Serves no auth block and sets user_settled_show to 1, so the tab is expected to show
        // settled_msg as its notice.
        BackendStandIn.answerData("v1/website/center/index", "{\"user\":{\"from\":\"member\",\"uname\":\"13800002101\",\"wallet\":\"40.00\"," +
            "\"jifen\":\"360\"},\"coupon_count\":\"3\",\"user_settled_show\":1,\"settled_msg\":\"请先完成入驻\"}")
        showMainTab("url_me")
        awaitText(ActivityManager.getActivityManager().currentActivity(), "请先完成入驻")
    }

    /** The reseller's 卡券 and 发布 count what its 卡券列表 and own page list. */
    @Test
    fun theResellersCountsAreWhatItsListsHold() {
        // Named arguments keep from at its member default while changing uid and phone, which
        // makes the token tk-13900000133.
        signedIn(uid = "1001", phone = "13900000133")
        val tab = showMainTab("url_me")
        fun text(id: Int) = tab.findViewById<TextView>(id).text.toString()
        // Both conditions are polled together, since the name and the counts need not arrive at
        // the same moment.
        awaitTimed("the reseller's counts") { text(R.id.tv_name) == "周分销" && text(R.id.like_num) == "2" }
        assertEquals("2", text(R.id.tv_red_card))
        // A reseller with no posts must show 0 for its post count, not an empty text.
        assertEquals("0", text(R.id.publish_num))
    }
}
