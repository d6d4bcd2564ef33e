/*
 * Robolectric tests drive a store's coupon screens (list, claims, new coupon, goods picker)
 * against the backend that setUp starts. Each test opens the manager through openBy, follows a
 * click to the started screen with next, and finds rows by their text with rowOf. Answers arrive
 * asynchronously, so checks wait on awaitText or awaitUntil instead of reading the screen at once.
 * One test saves center info in UserManger and resets it in finally.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.me.next

/** A store's coupons (the menu's 优惠券管理): the list, a coupon's claims, a new coupon and its goods. */
@RunWith(RobolectricTestRunner::class)
class DiscountScreensTest {

    /**
     * The backend starts before every test, so each screen's requests get the prepared answers.
     */
    @Before
    fun setUp() = startBackend()

    /**
     * openBy runs the launch block and hands back the DiscountManagerActivity it started.
     */
    private fun openManager() = openBy(DiscountManagerActivity::class.java) { LaunchUtils.launch(DiscountManagerActivity::class.java) }

    private fun openNewCoupon(): DiscountActivity {
        val manager = openManager()
        // The title's right text opens the new-coupon form; next returns that DiscountActivity.
        manager.findViewById<View>(R.id.title_right_text).performClick()
        return next(manager, DiscountActivity::class.java)
    }

    @Test
    fun managerListsTheStoresCouponsAndTheirClaims() {
        val manager = openManager()
        // the running coupon runs this December, not from one a year before
        awaitText(manager, "开业满减券", "进行中", "全店", "40", "张,2026/12/06-12/31", "沙发专享券", "已结束", "部分", "5")

        rowOf(manager, "开业满减券").findViewById<View>(R.id.detail).performClick()
        val claims = next(manager, DiscountDetailActivity::class.java)
        awaitText(claims, "领取记录", "张晓明", "李芳", "已使用")
        // the rows reuse the header's ids: the header counts are the page's own, next to the list
        val page = claims.findViewById<View>(R.id.discount_list).parent as ViewGroup
        // The ids are looked up only among the page's direct children, because list rows reuse
        // them and a plain findViewById could return a row's view instead of the header's. The
        // expected texts follow the order of the ids.
        assertEquals(listOf("40", "12", "60"), listOf(R.id.lingqu_count, R.id.used_count, R.id.shengyu_count)
            .map { id -> (0 until page.childCount).map { page.getChildAt(it) }.first { it.id == id }.let { (it as TextView).text.toString() } })

        // each coupon's claims are its own: 沙发专享券's, not 开业满减券's
        rowOf(manager, "沙发专享券").findViewById<View>(R.id.detail).performClick()
        val sofa = next(manager, DiscountDetailActivity::class.java)
        awaitText(sofa, "王磊", "陈静", "45")
        assertTrue(shownTexts(sofa).toString(), "张晓明" !in shownTexts(sofa))
    }

    @Test
    fun aNewCouponNeedsItsCountLimitAndTimes() {
        val form = openNewCoupon()
        // Save is pressed again after each field is filled, so every toast names the next check in
        // turn: total count, then per-person limit, then start time.
        form.findViewById<View>(R.id.save).performClick()
        assertEquals("请填写发券总量", lastToast())
        form.findViewById<TextView>(R.id.number).text = "100"
        form.findViewById<View>(R.id.save).performClick()
        assertEquals("请填写每人限领数量", lastToast())
        form.findViewById<TextView>(R.id.limit_num).text = "2"
        form.findViewById<View>(R.id.save).performClick()
        assertEquals("请填写开始时间", lastToast())
    }

    @Test
    fun aDiscountTypedFromItsPointLeavesTheFormOpen() {
        val form = openNewCoupon()
        // a discount such as .5 typed from its point: the point alone is no number yet and is cut back
        form.findViewById<TextView>(R.id.discount_number).text = "."
        // A lone "." is cut back to empty, and the form stays open.
        assertEquals("", form.findViewById<TextView>(R.id.discount_number).text.toString())
    }

    @Test
    fun anEndedCouponReadsEndedADeletedOneLeavesAndASavedOneIsListed() {
        val manager = openManager()
        awaitText(manager, "开业满减券", "进行中")
        // The coupon is ended before it is deleted, and each step waits until the row shows the
        // backend's answer.
        rowOf(manager, "开业满减券").findViewById<View>(R.id.end_activity).performClick()
        awaitUntil("开业满减券 ended") { rowOf(manager, "开业满减券").findViewById<TextView>(R.id.activity_state).text.toString() == "已结束" }
        rowOf(manager, "开业满减券").findViewById<View>(R.id.del_discount).performClick()
        awaitUntil("开业满减券 deleted") { !shownTexts(manager).contains("开业满减券") }

        manager.findViewById<View>(R.id.title_right_text).performClick()
        val form = next(manager, DiscountActivity::class.java)
        form.findViewById<TextView>(R.id.discount).text = "20"
        form.findViewById<TextView>(R.id.qb_title).text = "新客立减券"
        form.findViewById<TextView>(R.id.number).text = "50"
        form.findViewById<TextView>(R.id.limit_num).text = "1"
        // Each time field opens a DatimePicker, and its OK accepts whatever time the picker shows.
        for (time in listOf(R.id.start_time, R.id.end_time)) {
            form.findViewById<View>(time).performClick()
            (ShadowDialog.getLatestDialog() as DatimePicker).okView.performClick()
        }
        form.findViewById<View>(R.id.save).performClick()
        awaitUntil("saved") { lastToast() == "创建优惠券成功" }
        // The manager is opened again to read the saved coupon: running, with 0 claimed of 50.
        val rows = openManager()
        awaitText(rows, "新客立减券", "进行中", "0", "50")
    }

    @Test
    fun partOfTheGoodsArePickedFromTheStoresGoods() {
        // Center info with company_id 21 is saved before the form opens, and finally resets it to
        // null so later tests do not inherit it.
        UserManger.getInstance().saveCenterInfoBody(Gson().fromJson("{\"company\":{\"company_id\":\"21\"}}", GetCenterIndexBody::class.java))
        try {
            val form = openNewCoupon()
            form.findViewById<View>(R.id.part).performClick()
            form.findViewById<View>(R.id.add_layout).performClick()
            val goods = next(form, DiscountGoodActivity::class.java)
            awaitText(goods, "北欧实木布艺沙发", "岩板餐桌一桌四椅", "不锈钢燃气灶 双灶台式", "全选 | 4")

            rowOf(goods, "岩板餐桌一桌四椅").performClick()
            // After the row click the label's count reads 1 rather than 4.
            assertTrue(shownTexts(goods).contains("全选 | 1"))
            goods.findViewById<View>(R.id.add).performClick()
            assertTrue(goods.isFinishing)
            // Robolectric does not pass one activity's result to another, so the form receives it
            // by hand. It gets the intent it started with and the goods screen's result intent.
            shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(goods).resultIntent)
            awaitUntil("the picked goods") { form.findViewById<TextView>(R.id.good_num).text.toString() == "1件商品" }
        } finally {
            UserManger.getInstance().saveCenterInfoBody(null)
        }
    }
}
