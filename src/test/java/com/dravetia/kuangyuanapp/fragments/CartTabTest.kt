/*
 * Drives MainActivity's cart tab against BackendStandIn's served trolley, signed in as uid 7 with
 * token t1. Before each test, openCart starts the backend, saves the login, shows the url_goodcar
 * tab and waits until both served rows are bound. end calls BackendStandIn.reset after every test,
 * which matters because some tests override served answers. Views are found by id through tap and
 * text, per-row views through all in row order, and every reload the tab makes is awaited before
 * anything is asserted. Toasts are read back through lastToast, and dialogs through ShadowDialog.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The cart tab in MainActivity's pager: select, change a count, delete, go to confirm the order. */
@RunWith(RobolectricTestRunner::class)
class CartTabTest {

    /**
     * The tab's root view, set in openCart; every lookup in the tests searches under it.
     */
    private lateinit var cart: View

    @Before
    fun openCart() {
        startBackend()
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" } })
        cart = showMainTab("url_goodcar")
        // Two iv_add buttons mean both served rows are bound. The tests index rows 0 and 1 from
        // this point on.
        await("cart rows") { all(cart, R.id.iv_add).size == 2 }
    }

    @After
    fun end() = BackendStandIn.reset()

    /**
     * Reads the text of the first view with this id anywhere under the tab.
     */
    private fun text(id: Int) = cart.findViewById<TextView>(id).text.toString()

    private fun tap(id: Int) = cart.findViewById<View>(id).performClick()

    @Test
    fun selectingAllShowsTheServedTotalAndCheckoutGetsTheTrolleyIds() {
        tap(R.id.tv_all_selector)
        // The total comes from served data once both rows are selected, so it is awaited instead
        // of read at once.
        await("total") { text(R.id.tv_total_price) == "合计：￥3698.00" }
        // The submit label counts the selected rows, here 2.
        assertEquals("去结算(2)", text(R.id.tv_submit))
        tap(R.id.tv_submit)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ConfirmOrderActivity::class.java.name, started.component!!.className)
        // The selected rows' trolley ids are joined with commas, in row order, into the trolley_id
        // extra.
        assertEquals("7001,7002", started.getStringExtra("trolley_id"))
    }

    @Test
    fun theManjianReminderFollowsTheSelectedTotal() {
        tap(R.id.tv_all_selector)
        // With both rows at count 1, tv_price1 shows 102.00 still needed to reach the threshold.
        await("still needed") { text(R.id.tv_price1) == "102.00" }
        all(cart, R.id.iv_add)[0].performClick()
        await("count 2") { (all(cart, R.id.tv_num_value)[0] as TextView).text.toString() == "2" }
        tap(R.id.tv_all_selector)
        await("threshold reached") { cart.findViewById<View>(R.id.ll_kexiang).visibility == View.VISIBLE }
        // 3698.00 + 102.00 = 3800, the threshold that tv_price4 shows once the selected total
        // reaches it.
        assertEquals("3800", text(R.id.tv_price4))
    }

    @Test
    fun selectAllRefusedForARowOutOfStockLeavesNothingToCheckOut() {
        // Reads the served trolley file so one row can be rewritten. The replaced text must match
        // the file's spacing exactly, or no row changes.
        val rows = String(java.io.File(BackendStandIn.dataDir(), "v1/website/shop/trolley.json").readBytes())
        BackendStandIn.answerData("v1/website/shop/trolley", rows.replace("\"count\": 1, \"format_count\": 8", "\"count\": 0, \"format_count\": 0"))
        // Posting UpdateNumberEvent makes the tab load the trolley again, which picks up the
        // changed answer.
        org.greenrobot.eventbus.EventBus.getDefault().post(com.dravetia.kuangyuanapp.event.UpdateNumberEvent())
        await("a row out of stock") { (all(cart, R.id.tv_num_value)[1] as TextView).text.toString() == "0" }
        tap(R.id.tv_all_selector)
        // Select-all is refused while any row has zero stock, so nothing is selected and checkout
        // then asks for goods.
        assertEquals("当前部分商品库存为0，无法全选", com.dravetia.kuangyuanapp.lastToast())
        tap(R.id.tv_submit)
        assertEquals("请选择商品", com.dravetia.kuangyuanapp.lastToast())
    }

    @Test
    fun checkoutWithNothingSelectedAsksToChooseGoods() {
        tap(R.id.tv_submit)
        assertEquals("请选择商品", com.dravetia.kuangyuanapp.lastToast())
    }

    @Test
    fun deletingTheSelectedGoodsConfirmsTheirNumberAndReloads() {
        // ll_manager switches the tab into delete mode, where the submit button deletes instead of
        // checking out.
        tap(R.id.ll_manager)
        assertEquals("删除", text(R.id.tv_submit))
        tap(R.id.tv_all_selector)
        assertEquals("已选商品：2", text(R.id.tv_select_shop))
        tap(R.id.tv_submit)
        val dialog = ShadowDialog.getLatestDialog()
        // The confirm dialog's title counts the selected goods: 2.
        assertEquals("共2个商品", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_del).performClick()
        // the stand-in removes the deleted rows: the cart is loaded again and shows it is empty
        await("the empty cart") { cart.findViewById<View>(R.id.ll_no_data).visibility == View.VISIBLE }
    }

    @Test
    fun theMinusOfAOnePieceGoodKeepsItInTheCart() {
        // Row 0 holds one piece, so minus is refused with a toast and the count stays at 1.
        all(cart, R.id.iv_sub)[0].performClick()
        assertEquals("商品数量为零！", com.dravetia.kuangyuanapp.lastToast())
        assertEquals("1", (all(cart, R.id.tv_num_value)[0] as TextView).text.toString())
    }

    @Test
    fun aCountBeyondTheStockIsTakenAsTheServerAnswers() {
        // The change/num request is answered with code 400 and a stock message. The row still
        // reaches 2 afterwards.
        BackendStandIn.answer("v1/website/shop/change/num", "400", "商品库存不足")
        all(cart, R.id.iv_add)[0].performClick()
        await("count 2") { (all(cart, R.id.tv_num_value)[0] as TextView).text.toString() == "2" }
    }

    @Test
    fun theCartTabsBadgeCountsThePiecesAfterACountChange() {
        // Rows at 1 and 1 plus one more on row 0 make 3 pieces, the number the badge must show.
        all(cart, R.id.iv_add)[0].performClick()
        // the tab's badge, in MainActivity's bottom bar
        await("badge 3") { all(cart.rootView, R.id.tv_car_count).any { it.isShown && (it as TextView).text.toString() == "3" } }
    }

    @Test
    fun aCountTypedInTheCountDialogIsSent() {
        // Tapping the count opens a dialog where a number can be typed.
        all(cart, R.id.tv_num_value)[0].performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_count).setText("3")
        dialog.findViewById<View>(R.id.iv_confirm).performClick()
        await("count 3") { (all(cart, R.id.tv_num_value)[0] as TextView).text.toString() == "3" }
    }
}
