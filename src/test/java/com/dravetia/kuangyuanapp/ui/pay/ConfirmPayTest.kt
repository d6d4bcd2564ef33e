/*
 * Runs the address book, the pay screen and the score shop's exchange against the backend, keeping
 * the back stack by hand. open pushes a Robolectric ActivityController after pausing and stopping
 * the one below it. waitFor advances the main looper, opens each activity the app started, and
 * pops a finishing top screen while resuming the one under it. top, texts, click and clickText all
 * work on the last controller's activity, so they see only the screen that waitFor has brought
 * forward. Most tests open the address list first, which gives finished screens one to return to,
 * and @After sets PayTask's answer back to null and resets BackendStandIn.
 */
package com.dravetia.kuangyuanapp.ui.pay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.startBackend
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.adapters.AddressAdapter
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.ui.address.AddAddressActivity
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.me.JiFenDetailActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreConfirmOrderActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreFinishOrderActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreMyOrderActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreOrderDetailActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * Addresses, the pay screen and the score shop's exchange on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmPayTest {
    /**
     * Controllers from bottom to top: open adds to the end, waitFor removes from it, and top reads
     * the last one. It is empty until a test opens something.
     */
    private val stack = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() = startBackend()

    @After
    fun payAnswersCancelledAgain() {
        // The pay test sets a 9000 success answer, and setting null here keeps the next test's pay
        // from starting with that answer.
        PayTask.answerWith(null)
        BackendStandIn.reset()
    }

    /**
     * Only the previous top is paused and stopped, as on Android when a new screen opens; setup
     * then creates, starts and resumes the new screen. The intent must name a component or the !!
     * throws, which is why waitFor skips started intents without one.
     */
    private fun open(intent: Intent) {
        stack.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Lets the stand-in answer (at most 5 s more on a busy machine), opens what the app started and returns to the screen below a finished one. */
    private fun waitFor(ms: Long = 1500) {
        // t counts looper time, not wall time, because each round idles 100 ms and sleeps only 20
        // ms for real. With ms = 1500 there are at least 15 rounds, and up to 65 rounds (6500 ms)
        // while Screens.requestsPending() stays true.
        var t = 0L
        while (t < ms || (t < ms + 5000 && Screens.requestsPending())) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            while (true) {
                // Drains every activity started since the last round, in the order they were
                // started, pushing each one whose intent has a component.
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
                if (next.component != null) open(next)
            }
            // At most one screen is popped per round, and never the only one left. The screen
            // below is restarted and resumed so it becomes the top again.
            if (stack.size > 1 && stack.last().get().isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.last().restart().resume()
            }
            t += 100
        }
    }

    /**
     * Throws NoSuchElementException when nothing has been opened yet.
     */
    private val top: Activity get() = stack.last().get()

    /**
     * Walks the shown view tree depth first from the top screen's decor view and adds every
     * non-empty TextView text, EditText contents included, in tree order. A view that is not shown
     * is skipped with all its children. Tests rely on this order through indexOf and dropWhile.
     */
    private fun texts(v: View = top.window.decorView, out: MutableList<String> = mutableListOf()): List<String> {
        if (v.isShown) {
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        }
        return out
    }

    private fun click(id: Int) {
        // A missing id on the top screen makes this throw. waitFor then lets the click's requests
        // and screen changes land before the test reads the screen.
        top.findViewById<View>(id).performClick()
        waitFor()
    }

    private fun openAddressList() {
        // Opened first by most tests so that a finished screen above it has somewhere to return
        // to, since waitFor never pops the last controller.
        open(Intent(RuntimeEnvironment.getApplication(), AddressListActivity::class.java))
        waitFor()
    }

    @Test
    fun addressListShowsServedAddressesAndAnEditIsPostedAndListed() {
        openAddressList()
        assertTrue(texts().toString(), texts().containsAll(listOf("王磊", "李娜")))

        // Only addr_id is set, yet the form must show the served name for address 302, so the edit
        // screen has to fill itself from the id.
        AddAddressActivity.startModified(GetAddressBody.AddressBean().apply { addr_id = "302" })
        waitFor()
        assertTrue(top is AddAddressActivity)
        val name = top.findViewById<EditText>(R.id.et_name)
        assertEquals("李娜", name.text.toString())

        // An empty name is refused with a toast, and the edit form stays on top.
        name.setText("")
        click(R.id.tv_add_address)
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast())
        assertTrue(top is AddAddressActivity)

        name.setText("李娜娜")
        click(R.id.tv_add_address)
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(top is AddressListActivity)
        assertTrue(texts().toString(), texts().containsAll(listOf("王磊", "李娜娜")))
        // the edited address keeps its district's name (not the phone's location)
        assertTrue(texts().toString(), texts().any { "郑州市 二七区" in it })
    }

    /**
     * Reads the contacts from the adapter's AddressBean items rather than from the views, so rows
     * off the screen count as well.
     */
    private fun contacts(): List<String?> =
        (top.findViewById<RecyclerView>(R.id.rv_list).adapter as AddressAdapter).data.map { (it as GetAddressBody.AddressBean).contact }

    /**
     * Depth first, clicks the first shown TextView whose whole text equals text and returns
     * performClick's result. It returns false when none matches, and the callers' assertTrue turns
     * that into a failure.
     */
    private fun clickText(text: String, v: View = top.window.decorView): Boolean {
        if (v is TextView && v.text.toString() == text && v.isShown) return v.performClick()
        if (v is ViewGroup) for (i in 0 until v.childCount) if (clickText(text, v.getChildAt(i))) return true
        return false
    }

    @Test
    fun aNewAddressIsPostedWithTheCurrentCityAndDeletingItTakesItOffTheList() {
        openAddressList()
        click(R.id.tv_add_address)
        assertTrue(top is AddAddressActivity)
        assertTrue(texts().toString(), texts().containsAll(listOf("浙江省", "杭州市", "上城区")))
        top.findViewById<EditText>(R.id.et_name).setText("赵敏")
        top.findViewById<EditText>(R.id.et_phone).setText("13700003333")
        top.findViewById<EditText>(R.id.et_address).setText("文三路 90 号")
        click(R.id.tv_add_address)
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(top is AddressListActivity)
        assertTrue(contacts().toString(), contacts().contains("赵敏"))

        val added = (top.findViewById<RecyclerView>(R.id.rv_list).adapter as AddressAdapter).data
            .map { it as GetAddressBody.AddressBean }.first { it.contact == "赵敏" }
        AddAddressActivity.startModified(added)
        waitFor()
        assertEquals("赵敏", top.findViewById<EditText>(R.id.et_name).text.toString())
        assertTrue(clickText("删除"))
        // Confirms the delete with the positive button of the latest alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor()
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(top is AddressListActivity)
        assertFalse(contacts().toString(), contacts().contains("赵敏"))
    }

    @Test
    fun cancelledAlipayLeavesTheOrderUnpaidOnThePayScreen() {
        openAddressList()
        PayConfirmActivity.shopStart("7701")
        waitFor()
        assertTrue(top is PayConfirmActivity)
        assertTrue(texts().toString(), texts().containsAll(listOf("128.50", "支付宝支付")))
        assertEquals("确认支付", top.findViewById<android.widget.TextView>(R.id.btn_pay).text.toString())
        // each way shows its mark, the chosen one's apart from the others'
        click(R.id.ll_wechat)
        // background.current is the state drawable now showing, so comparing its constantState
        // with the bank's tells the selected mark apart from an unselected one.
        val wechat = top.findViewById<View>(R.id.iv_wechat).background.current
        assertTrue(top.findViewById<View>(R.id.iv_wechat).isSelected)
        assertTrue(wechat.constantState != top.findViewById<View>(R.id.iv_bank).background.current.constantState)
        click(R.id.ll_alipay)

        // No PayTask answer has been set in this test, and paying shows 取消支付 while the pay screen
        // stays open on top.
        click(R.id.btn_pay)
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast())
        assertTrue(top is PayConfirmActivity)
        assertFalse(top.isFinishing)

        PayTask.answerWith(mapOf("resultStatus" to "9000", "result" to "ok"))
        // Kept before the click because waitFor pops the finishing screen, after which top is the
        // one below it.
        val pay = top
        click(R.id.btn_pay)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun scoreGoodsExchangePaysInPointsAndListsTheOrderToSend() {
        openAddressList()
        ScoreGoodDetailActivity.start("501")
        waitFor()
        assertTrue(top is ScoreGoodDetailActivity)
        assertTrue(texts().toString(), texts().containsAll(listOf("保温杯 500ml", "1200")))

        click(R.id.tv_change)
        assertTrue(top is ScoreConfirmOrderActivity)
        assertTrue(texts().toString(), texts().containsAll(listOf("王磊", "银色")))

        Thread.sleep(1100)
        click(R.id.tv_submit)
        // The submit asks for confirmation in a dialog, and its ok goes on with the exchange.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        waitFor()
        // points only and 包邮: nothing is left to pay in cash, so no payment screen
        assertTrue(top.toString(), top is ScoreFinishOrderActivity)
        // the exchange is listed among the score orders (兑换记录, 我的订单), paid, to be sent
        open(Intent(RuntimeEnvironment.getApplication(), ScoreMyOrderActivity::class.java))
        waitFor(3000)
        assertTrue(texts().toString(), texts().containsAll(listOf("订单编号：JF8871", "待发货")))
        // its detail reads the exchange: the goods, the address chosen, to be sent, no parcel yet
        click(R.id.ll_info)
        assertTrue(top.toString(), top is ScoreOrderDetailActivity)
        assertTrue(texts().toString(), texts().containsAll(listOf("JF8871", "待发货", "保温杯 500ml", "银色", "王磊")) && "SF1234567890" !in texts())
        // the 1200 points are taken off the 1280 and listed first, and a second 保温杯 is refused
        open(Intent(RuntimeEnvironment.getApplication(), JiFenDetailActivity::class.java))
        waitFor()
        // 1280 − 1200 leaves 80 points. indexOf gives -1 for a missing text, so the range 0 until
        // indexOf("+10") needs "-1200" to be present and listed before the +10 entry.
        assertTrue(texts().toString(), "80" in texts() && "1280" !in texts() && texts().indexOf("-1200") in 0 until texts().indexOf("+10"))
        ScoreGoodDetailActivity.start("501")
        waitFor()
        click(R.id.tv_change)
        Thread.sleep(1100)
        click(R.id.tv_submit)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        waitFor()
        // Only 80 points are left, fewer than 1200, so the second exchange is refused with 积分不足
        // and the confirm screen stays on top.
        assertTrue(top.toString(), top is ScoreConfirmOrderActivity && ShadowToast.getTextOfLatestToast() == "积分不足")
    }

    @Test
    fun aTwoPieceExchangeIsListedAtTwiceTheUnitPoints() {
        // 竹纤维毛巾 (300 points a piece) in stock again: two of them, 600 of the 1280 points
        val served = java.io.File(BackendStandIn.dataDir(), "v1/website/jf/shop/goods/confirm.json").readText()
            .replace("保温杯 500ml", "竹纤维毛巾").replace("\"银色\"", "\"米白\"").replace("1200", "300")
            .replace(Regex("\"formats\": \\[[^\\]]*\\]"), "\"formats\": [{\"format_id\": \"73\", \"title\": \"米白\", \"count\": \"5\"}]")
        // The served confirm JSON is rewritten as plain text: every "1200" in it becomes "300",
        // the formats array becomes one 米白 format with count 5, and answerData serves the result
        // for the confirm path.
        BackendStandIn.answerData("v1/website/jf/shop/goods/confirm", served)
        openAddressList()
        ScoreConfirmOrderActivity.start("502")
        waitFor()
        // Raises the count to two pieces, so the exchange costs 2 × 300 = 600 of the 1280 points.
        click(R.id.img_jf_xiadan_add)
        Thread.sleep(1100)
        click(R.id.tv_submit)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        waitFor()
        assertTrue(top.toString(), top is ScoreFinishOrderActivity)
        open(Intent(RuntimeEnvironment.getApplication(), ScoreMyOrderActivity::class.java))
        waitFor(3000)
        // Takes the seven texts from the JF8873 order number on, in tree order, as that order's
        // row. If the number is missing, dropWhile leaves nothing and the check fails.
        val row = texts().dropWhile { it != "订单编号：JF8873" }.take(7)
        assertTrue(row.toString(), row.containsAll(listOf("竹纤维毛巾", "600", "共2件")))
    }

    @Test
    fun scoreOrdersShowTheServedStatusesAndOrders() {
        open(Intent(RuntimeEnvironment.getApplication(), ScoreMyOrderActivity::class.java))
        waitFor(3000)
        val tabs = top.findViewById<TabLayout>(R.id.tab_layout)
        // Tab titles are read in order from the TabLayout itself, not from the shown texts.
        assertEquals(listOf("全部", "待付款", "待发货", "待收货"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(texts().toString(), texts().containsAll(listOf("保温杯 500ml", "订单编号：JF8801", "待付款")))
        // JF8801 cancelled, JF8802 received, then the cancelled one deleted
        for (action in listOf("取消订单", "确认收货", "删除订单")) {
            // clickText clicks the first shown match, so each action works on the first order
            // listed that offers it, and its dialog's ok confirms it.
            assertTrue(texts().toString(), clickText(action))
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
            waitFor()
            if (action == "确认收货") assertTrue(texts().toString(), texts().containsAll(listOf("已取消", "已完成", "删除订单")) && "确认收货" !in texts())
        }
        // After the loop the cancelled order is gone together with its delete button, and only the
        // received order remains, marked 已完成.
        assertTrue(texts().toString(), "已取消" !in texts() && "删除订单" !in texts() && "已完成" in texts())
    }
}
