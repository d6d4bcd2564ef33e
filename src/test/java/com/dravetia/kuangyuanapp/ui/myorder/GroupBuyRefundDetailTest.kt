/*
 * Covers one group-buy refund from the order list to its withdrawal. The test inserts a refund row
 * into the served order list and serves the refund's detail, then opens my orders and clicks that
 * row. It checks the detail's codes, amounts, reason, state and goods, and withdraws the refund
 * through a confirm dialog, which shows a toast and finishes the screen. The waits use fixed
 * waitFor delays together with awaitText.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.signedIn
import com.dravetia.kuangyuanapp.ui.shop.rowOf
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A group-buy refund, opened from its row in my orders: its codes, amounts and goods, and withdrawing it. */
@RunWith(RobolectricTestRunner::class)
class GroupBuyRefundDetailTest {
    @Before
    fun startApp() {
        // The member is signed in before the app starts. The app is then started and passed
        // through its agree and start buttons before any test runs.
        signedIn("member", "77", "13800138000")
        Screens.startApp()
        Screens.click("tv_agree")
        Screens.click("btn")
    }

    @After
    fun reset() = BackendStandIn.reset()

    @Test
    fun aGroupBuyRefundRowOpensItsDetailWhichIsWithdrawnAfterAsking() {
        // The opening of the items array in list.json is replaced by the same opening followed by
        // one refund object and a comma. The new row therefore comes first, and the stored items
        // follow it unchanged.
        val list = File(BackendStandIn.dataDir(), "v2/website/center/order/list.json").readText().replace("\"items\": [", """"items": [{"order_id": "5104", "tui_id": "8002", "tui_code_num": "TK20261206002",
            "tui_istuangou": 1, "type_title": "团购订单", "status": 4, "status_title": "退款中", "tui_amount": "￥128.00", "sq_amount": "128.00",
            "goods": [{"goods_id": "304", "format_id": "3041", "title": "双人火锅套餐", "format": "团购券", "price": "128.00", "count": 1, "thumb": "img/goods.png"}]},""")
        BackendStandIn.answerData("v2/website/center/order/list", list)
        // This detail answer drives the checks below: two comma-separated codes, a quantity of 2,
        // and 28.00 refunded to the life card plus 100.00 to the payment account, out of 128.00.
        BackendStandIn.answerData("v2/order/tui/detail", """{"cancel_tui_btn": 1, "order": {"order_id": "5104", "status": 4},
            "goods": [{"goods_id": "304", "format_id": "3041", "title": "双人火锅套餐", "price": "128.00", "count": 1, "thumb": "img/goods.png"}],
            "tui_detail": {"id": "8002", "order_id": "5104", "order_code_num": "KY20261204004", "tui_code_num": "TK20261206002", "tui_istuangou": 1,
            "tui_hexiaocode": "12345678,87654321", "tui_num": "2", "money": "128.00", "money_yue": "28.00", "money_zhifu": "100.00",
            "reason": "计划有变", "createtime": "1764896400", "status": "1", "status_text": "退款中"}}""")
        LaunchUtils.launch(MyOrderShopActivity::class.java)
        Screens.waitFor(1000)
        val orders = Screens.top()
        // awaitText takes several texts, and the refund's number and its goods must both show
        // before the row is clicked.
        awaitText(orders, "退单编号：TK20261206002", "双人火锅套餐")
        rowOf(orders, "退单编号：TK20261206002").performClick()
        Screens.waitFor(1500)

        val refund = Screens.top()
        assertEquals(TuanGoRefundDetailctivity::class.java, refund.javaClass)
        // Each code is shown on its own line with its first three and last three digits kept and
        // asterisks in between; for example, 12345678 becomes 123********678. The tui_num value 2
        // shows as 2份.
        awaitText(refund, "123********678\n876********321", "2份", "￥128.00", "(退回生活卡28.00元,退回支付账户100.00元)", "计划有变", "退款中", "双人火锅套餐")
        // The refund's goods list has exactly one row, matching the single served goods.
        assertEquals(1, refund.findViewById<RecyclerView>(R.id.rv_tuangou_goods).childCount)

        refund.findViewById<View>(R.id.tv_cancel_t).performClick()
        // The short wait gives the confirm dialog time to show before it is read.
        Screens.waitFor(300)
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("确认要撤销该申请吗", ask.findViewById<TextView>(R.id.content).text.toString())
        ask.findViewById<View>(R.id.ok).performClick()
        Screens.waitFor(1500)
        assertEquals("撤销退单成功", ShadowToast.getTextOfLatestToast())
        // After the withdrawal succeeds, the refund screen finishes itself.
        assertTrue(refund.isFinishing)
    }
}
