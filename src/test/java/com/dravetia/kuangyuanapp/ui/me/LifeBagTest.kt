/*
 * Covers the life bag purchase from LifePagBuyActivity to the confirm order screen, its purchase
 * records and their detail, and the coupon share screen reached by a GoUrlManager link. The buy
 * screen is waited on until the served price shows, and a purchase needs the agreement ticked with
 * iv_select before rl_buy moves on. BackendStandIn.answerData and answer replace one endpoint's
 * reply before a screen opens, so one test shapes a balance with cents and another serves a
 * refusal.
 */
package com.dravetia.kuangyuanapp.ui.me

import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.ui.me.lifebag.CouponShareActivity
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyDetailActivity
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyRecordActivity
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The life bag: buying it, the purchase records and their detail, and a shared coupon link. */
@RunWith(RobolectricTestRunner::class)
class LifeBagTest {

    @Before
    fun setUp() = signedIn()

    @Test
    fun buyingNeedsTheAgreementThenConfirmsTheOrder() {
        // Started with an empty string; the served bag is ready once the price label reads 300.
        val a = openBy(LifePagBuyActivity::class.java) { LifePagBuyActivity.start("") }
        awaitUntil("the served bag") { a.textOf(R.id.tv_msg_price) == "300" }
        // the agreement's orange link reads on a white header, not on the theme's orange
        assertEquals(android.graphics.Color.WHITE, (a.findViewById<android.view.View>(R.id.app_bars).background as com.google.android.material.shape.MaterialShapeDrawable).fillColor!!.defaultColor)

        // This first tap comes before iv_select, so the agreement is still unticked and the tap
        // answers with this toast.
        a.click(R.id.rl_buy)
        assertEquals("请阅读并同意超值生活包服务协议及规则", lastToast())

        a.click(R.id.iv_select)
        next(a, LifePagConfirmOrderActivity::class.java) { a.click(R.id.rl_buy) }
    }

    /** A life card balance with cents, short of the price, is taken off exactly when the deduction is chosen. */
    @Test
    fun aBalanceWithCentsIsTakenOffThePriceExactly() {
        // The centre index is read from its data file and its balance text 128.50 replaced by
        // 30.10 before the bag opens, so the balance has cents and stays under the 300 price.
        BackendStandIn.answerData("v1/website/center/index",
            File(BackendStandIn.dataDir(), "v1/website/center/index.json").readText().replace("128.50", "30.10"))
        val bag = openBy(LifePagBuyActivity::class.java) { LifePagBuyActivity.start("") }
        awaitUntil("the served bag") { bag.textOf(R.id.tv_msg_price) == "300" }
        bag.click(R.id.iv_select)
        val confirm = next(bag, LifePagConfirmOrderActivity::class.java) { bag.click(R.id.rl_buy) }
        // The label drops the trailing zero: a served 30.10 shows as '抵扣30.1元'.
        awaitUntil("the deduction") { confirm.textOf(R.id.tv_life_card_price) == "抵扣30.1元" }
        confirm.click(R.id.tv_life_card_price)
        // The dialog's list is measured and laid out by hand, 1080 by 400, so that its rows exist
        // as child views before the first one is clicked.
        val ways = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_pay_list)
        ways.measure(0, 0); ways.layout(0, 0, 1080, 400)
        ways.getChildAt(0).performClick()
        // Choosing the first way must leave the total as this two-decimal string.
        assertEquals("68.90", confirm.textOf(R.id.tv_price_total))
    }

    @Test
    fun recordsListThePurchasesAndOpenTheirDetail() {
        val bag = openBy(LifePagBuyActivity::class.java) { LifePagBuyActivity.start("") }
        val records = next(bag, LifePagBuyRecordActivity::class.java) { bag.click(R.id.tv_buy_record) }
        awaitText(records, "2026-11-02 10:20")
        assertTrue(shownTexts(records).contains("2025-10-08——2026-10-07"))

        // A record row is found by its time text and opens LifePagBuyDetailActivity, which shows
        // the order number and the term with 至 between its two dates.
        val detail = next(records, LifePagBuyDetailActivity::class.java) { clickRow(records, "2026-11-02 10:20") }
        awaitUntil("the order detail") { detail.textOf(R.id.tv_order_num) == "GF202611020001" }
        assertEquals("2026-11-02 至 2027-11-01", detail.textOf(R.id.tv_use_time))
    }

    @Test
    fun couponShareLinkShowsTheCouponsOrTheRefusal() {
        val a = openBy(CouponShareActivity::class.java) { GoUrlManager.getInstance()!!.go("coupon_share?id=3") }
        awaitText(a, "燃气安检券")
        assertTrue(shownTexts(a).contains("获得券当日开始30个自然日内有效"))

        // The share endpoint now answers code 400 with this message; the screen opened next must
        // toast it and finish.
        BackendStandIn.answer("v1/website/share/get", "400", "活动已结束")
        val ended = openBy(CouponShareActivity::class.java) { GoUrlManager.getInstance()!!.go("coupon_share?id=4") }
        awaitTimed("the refusal") { lastToast() == "活动已结束" && ended.isFinishing }
    }
}
