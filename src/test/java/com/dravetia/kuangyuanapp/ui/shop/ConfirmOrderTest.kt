package com.dravetia.kuangyuanapp.ui.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.utils.UserManger
import com.zhpan.idea.utils.SharedPreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Confirming the cart's goods: the order is posted to the backend stand-in and its pay is offered. */
@RunWith(RobolectricTestRunner::class)
class ConfirmOrderTest {
    private val stack = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun start() {
        BackendStandIn.start()
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply {
            user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" }
        })
    }

    @After
    fun end() {
        BackendStandIn.reset()
        UserManger.getInstance().clearInfo()
    }

    private fun open(intent: Intent) {
        stack.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    private fun waitFor(ms: Long = 1500) {
        var t = 0L
        while (t < ms) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            while (true) {
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
                if (next.component != null) open(next)
            }
            t += 100
        }
    }

    private val top: Activity get() = stack.last().get()

    private fun texts(v: View = top.window.decorView, out: MutableList<String> = mutableListOf()): List<String> {
        if (v.isShown) {
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        }
        return out
    }

    private fun confirmFromCart() {
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        waitFor()
        top.findViewById<View>(R.id.tv_all_selector).performClick()
        top.findViewById<View>(R.id.tv_submit).performClick()
        waitFor()
        assertTrue(top.toString(), top is ConfirmOrderActivity)
    }

    @Test
    fun theCartsGoodsAreOrderedAndPayIsOffered() {
        // The pay way chosen last time is offered again.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "ys_payway", "支付宝支付")
        confirmFromCart()
        assertTrue(texts().toString(), texts().containsAll(listOf("燃气灶 双眼", "王磊", "支付宝支付")))
        top.findViewById<View>(R.id.rlCommit).performClick()
        waitFor(3000)
        // The order is posted, its pay is fetched and Alipay is started; the pay stand-in answers
        // cancelled and the screen says so.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutAPayWayTheOrderIsNotPosted() {
        val tender = java.io.File(BackendStandIn.dataDir(), "v1/website/shop/tenders.json").readText()
        BackendStandIn.answerData("v1/website/shop/tenders", tender.replace("\"pay_channel_list\": [", "\"pay_channel_list\": [], \"unused\": ["))
        confirmFromCart()
        top.findViewById<View>(R.id.rlCommit).performClick()
        waitFor()
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aGroupBuyOrderShowsTheServedQuantityAndGoesOnToPay() {
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        waitFor()
        ConfirmOrderTudouActivity.start("f1", "2", "a1", 801L)
        waitFor()
        assertTrue(texts().toString(), "x2" in texts())
        top.findViewById<View>(R.id.tv_submit).performClick()
        waitFor()
        assertTrue(top.toString(), top is com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity)
    }

    @Test
    fun aTicketGoodsIsConfirmedOnItsOwnScreenAndGoesOnToPay() {
        val detail = java.io.File(BackendStandIn.dataDir(), "v1/website/shop/goods/detail.json").readText()
        BackendStandIn.answerData("v1/website/shop/goods/detail", detail
            .replace("\"format_id\": \"501\",", "\"format_id\": \"501\", \"piaofutong\": {\"UUtourist_info\": 0},")
            .replace("\"is_yyt\": 0,", "\"is_yyt\": 0, \"usable_date_str\": \"购买后30天内有效\","))
        // The visitors the ticket order is for.
        BackendStandIn.answerData("v2/member/tourist/list", "{\"tourist_list\": [{\"id\": \"61\", \"tourist_name\": \"王磊\", \"type\": 1, \"tourist_mobile\": \"13800000001\"}]}")
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        waitFor()
        GoodDetailActivity.start("101")
        waitFor()
        top.findViewById<View>(R.id.tv_buy_now).performClick()
        waitFor(300)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        waitFor()
        assertTrue(top.toString(), top is PftConfirmOrderActivity)
        assertTrue(texts().toString(), texts().containsAll(listOf("购买后30天内有效", "燃气灶 双眼", "王磊")))
        top.findViewById<View>(R.id.tv_submit).performClick()
        waitFor(3000)
        assertEquals("提交订单成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(top.toString(), top is com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity)
    }
}
