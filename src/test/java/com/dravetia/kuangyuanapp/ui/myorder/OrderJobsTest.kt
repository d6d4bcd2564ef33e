package com.dravetia.kuangyuanapp.ui.myorder

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens.closeAll
import com.dravetia.kuangyuanapp.Screens.open
import com.dravetia.kuangyuanapp.Screens.shownTexts
import com.dravetia.kuangyuanapp.Screens.top
import com.dravetia.kuangyuanapp.Screens.waitFor
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.ui.me.signedIn
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** An order's logistics, deleting a cancelled order and evaluating a goods, on the backend stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    @Before
    fun start() {
        BackendStandIn.start()
        // Closing every screen first makes top() the screen this test opens, not one left from an
        // earlier test.
        closeAll()
    }

    @After
    fun end() = BackendStandIn.reset()

    /** The order list, then the detail of an order (5101, unpaid, by default) as its rows open it. */
    private fun openDetail(id: String = "5101") {
        // The detail is started over the order list, so it sits on the same stack a row tap would
        // give it.
        open(Intent(RuntimeEnvironment.getApplication(), MyOrderShopActivity::class.java))
        waitFor(1500)
        OrderDetailActivity.start(id)
        waitFor(1500)
        // Passing top() as the message names the wrong screen if the detail did not come up.
        assertTrue(top().toString(), top() is OrderDetailActivity)
    }

    @Test
    fun orderDetailShowsTheServedLogistics() {
        // the shipped order KY20261204004 (an unshipped one has no parcel yet)
        openDetail("5104")
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("顺丰速运 SF1234567890", "快件已到达太原小店营业部", "张三")))
        // a goods order has no booking to look at
        assertFalse(shownTexts().toString(), "查看预约" in shownTexts())
        // the title bar, between back and 客服, reads the order's state
        val status = top().findViewById<TextView>(R.id.tv_order_status)
        // The status view's parent must be the head bar, so the state sits in the title bar and
        // not in the body.
        assertEquals(R.id.head, (status.parent as View).id)
        assertEquals("已发货", status.text.toString())
    }

    @Test
    fun anUnpaidOrderShowsNoParcel() {
        // the group-buy order 7001 waits to be paid: nothing shipped, so no carrier and no 查看物流
        openDetail("7001")
        assertTrue(shownTexts().toString(), "待付款" in shownTexts())
        // Both the 查看物流 link and any 顺丰速运 carrier line must be absent.
        assertFalse(shownTexts().toString(), "查看物流" in shownTexts() || shownTexts().any { it.startsWith("顺丰速运") })
    }

    @Test
    fun aSignedOrdersParcelIsDatedAfterItWasPaid() {
        // 淋浴花洒套装 (KY20261206006), paid 2026-12-06 14:01, shows its own parcel: signed the next day
        openDetail("5106")
        // The pay time and a signing record dated the day after it.
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("2026-12-06 14:01:00", "快件已签收，签收人：本人", "2026-12-07 15:20:00")))
    }

    @Test
    fun aCancelledOrderIsDeletedAfterAsking() {
        val detail = File(BackendStandIn.dataDir(), "v1/website/center/order/detail.json").readText()
        // The replace matches the exact text "status": 1, including its space and comma, and turns
        // it into status 9. If the file's spacing differed, nothing would change, no delete button
        // would show and the test would fail at the click.
        BackendStandIn.answerData("v1/website/center/order/detail", detail.replace("\"status\": 1,", "\"status\": 9,"))
        signedIn("member", "77", "13800138000")
        openDetail()
        val screen = top()
        screen.findViewById<View>(R.id.tv_delete).performClick()
        waitFor(300)
        // The latest dialog is the confirmation that tv_delete opens.
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("是否删除订单？", ask.findViewById<TextView>(R.id.content).text.toString())
        ask.findViewById<View>(R.id.ok).performClick()
        waitFor(1500)
        // The detail finishes once the delete is answered.
        assertTrue(screen.isFinishing)
        // and the order list no longer holds it
        open(Intent(RuntimeEnvironment.getApplication(), MyOrderShopActivity::class.java))
        waitFor(1500)
        // The other order still listing shows the list did load and only the deleted order left
        // it.
        assertTrue(shownTexts().toString(), "订单编号：KY20261202002" in shownTexts() && "订单编号：KY20261201001" !in shownTexts())
    }

    @Test
    fun anEvaluationNeedsATextAndIsPosted() {
        open(Intent(RuntimeEnvironment.getApplication(), MyOrderShopActivity::class.java))
        waitFor(1500)
        OrderDetailCommentActivity.start("5101", "img/goods.png", "不锈钢水龙头", "301", "3011")
        waitFor(1500)
        val screen = top()
        assertTrue(screen.toString(), screen is OrderDetailCommentActivity)
        assertTrue(shownTexts().toString(), "不锈钢水龙头" in shownTexts())

        val content = screen.findViewById<EditText>(R.id.et_content)
        // Submitting with empty text brings up a warning dialog first.
        screen.findViewById<View>(R.id.btn_submit).performClick()
        waitFor(300)
        val warn = ShadowDialog.getLatestDialog()
        warn.findViewById<View>(R.id.need_warn).performClick()
        warn.findViewById<View>(R.id.submit).performClick()
        waitFor(300)
        // The toast for a missing text is the field's own hint, so the two are compared directly.
        assertEquals(content.hint.toString(), ShadowToast.getTextOfLatestToast())

        content.setText("水龙头做工扎实，安装方便")
        screen.findViewById<View>(R.id.btn_submit).performClick()
        waitFor(1500)
        // With text, the post succeeds, toasts and closes the screen.
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aReturnAddressIsChosenFromTheStoresServedAddresses() {
        val intent = com.dravetia.kuangyuanapp.ui.address.StroreAddressActivity.getIntent()
        // getIntent() is given this activity class so that open() starts the address screen.
        open(intent.setClass(RuntimeEnvironment.getApplication(), com.dravetia.kuangyuanapp.ui.address.StroreAddressActivity::class.java))
        waitFor(1500)
        val screen = top()
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("选择地址", "矿源五金店售后")))
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list)
        // Tapping the first served address picks it and returns it as the result.
        list.getChildAt(0).findViewById<View>(R.id.ll_addr).performClick()
        assertTrue(screen.isFinishing)
        // The pick comes back as a serializable AddressBean under "data", and 401 is the first
        // served address.
        val chosen = shadowOf(screen).resultIntent.getSerializableExtra("data") as com.dravetia.kuangyuanapp.http.response.GetAddressBody.AddressBean
        assertEquals("401", chosen.addr_id)
    }

    @Test
    fun aRedeemableOrderServedWithoutAnAddressShowsItsCode() {
        // KY20261205005 (5105, 待核销) as a server sends a redeemable order: no shipping address (addr null)
        val dir = File(BackendStandIn.dataDir(), "v1/website/center/order")
        val detail = JsonParser.parseString(File(dir, "detail.json").readText()).asJsonObject
        val order = JsonParser.parseString(File(dir, "detail.by-id.json").readText()).asJsonObject["5105"].asJsonObject
        // Goods and order fields of entry 5105 in detail.by-id.json are copied over the base
        // detail.json answer, and same-named order fields overwrite the base ones.
        detail.add("goods", order["goods"])
        order["order"].asJsonObject.entrySet().forEach { detail["order"].asJsonObject.add(it.key, it.value) }
        // addr is set to JSON null, so the detail must render without an address.
        detail.add("addr", JsonNull.INSTANCE)
        BackendStandIn.answerData("v1/website/center/order/detail", detail.toString())
        openDetail("5105")
        // The remaining use count and the redeem code.
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("待使用1份", "HX2026120505")))
    }

    @Test
    fun aParcelWithoutTrackingRecordsYetShowsItsCarrierAndReceiver() {
        // KY20261204004 (5104) just shipped: its parcel has no tracking record yet (data [])
        val parcels = JsonParser.parseString(File(BackendStandIn.dataDir(), "v1/website/trackshop/order/order_wuliu.by-id.json").readText()).asJsonObject
        val parcel = parcels["5104"].asJsonObject
        // Only the parcel's tracking list is emptied; the carrier and receiver fields stay as
        // served.
        parcel["wuliu"].asJsonObject.add("data", JsonArray())
        BackendStandIn.answerData("v1/website/trackshop/order/order_wuliu", parcel.toString())
        openDetail("5104")
        // Carrier, waybill and receiver still show with no tracking record.
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("顺丰速运 SF1234567890", "张三")))
    }
}
