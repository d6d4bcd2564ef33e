/*
 * Opens the site materials screens by GoUrlManager targets and reads them from BackendStandIn's
 * answers. One test reads the applied orders and a row's goods. The other passes a pending order
 * through its dialog, after replacing the auth list answer so the reload shows the passed state.
 * openBy and next come from the ui.me helpers, and each checks which activity was started.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.os.Looper
import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.next
import com.dravetia.kuangyuanapp.ui.me.openBy
import com.dravetia.kuangyuanapp.ui.shop.rowOf
import com.dravetia.kuangyuanapp.ui.me.shownTexts
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The site materials orders (the web pages' toCgFaqi / toCgAudit): the applied ones, their goods, the check. */
@RunWith(RobolectricTestRunner::class)
class MaterialsTest {

    @Before
    fun setUp() = startBackend()

    @After
    fun tearDown() = BackendStandIn.reset()

    @Test
    fun appliedOrdersShowTheirStateAndOpenTheirGoods() {
        // openBy runs the go call and opens the activity it starts, checking that it is the
        // materials manager.
        val orders = openBy(MaterialsManagerActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.toCgFaqi) }
        awaitText(orders, "辅材订单管理", "CG20261201001", "天河公寓翻新", "3260.00元", "待审核", "番禺别墅装修", "审核完成")

        // The goods screen is reached from the row's detail button, not from a click on the whole
        // row.
        rowOf(orders, "CG20261201001").findViewById<View>(R.id.detail).performClick()
        // This next() takes the current screen as well as the expected class.
        val goods = next(orders, MaterialsDetailActivity::class.java)
        awaitText(goods, "防水涂料", "20kg/桶", "226.00元", "2260.00元", "PPR水管", "1000.00元")
    }

    @Test
    fun aPendingOrderIsPassedAndTheListReloaded() {
        val check = openBy(MaterialAuthActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.toCgAudit) }
        awaitText(check, "CG20261201001", "待审核", "审核完成")

        // The row's status button opens the check dialog.
        rowOf(check, "CG20261201001").findViewById<View>(R.id.status).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(true, dialog.isShowing)
        // The auth list answer is replaced before confirming, so the reload that follows serves
        // this order as status 2 and nothing as pending.
        BackendStandIn.answerData("v1/website/cg/role/auth_list", "{\"list\": [{\"id\": \"71\", \"order_num\": \"CG20261201001\", \"status\": \"2\"}]}")
        dialog.findViewById<View>(R.id.tv_dialog_right).performClick()
        // Each poll idles the main looper first, so the reload's answer is handled before the
        // shown texts are read again.
        awaitUntil("the passed order reloaded") { shadowOf(Looper.getMainLooper()).idle(); "待审核" !in shownTexts(check) }
        // Filtering the shown texts to these three labels keeps their screen order, so the list
        // must read the order number and then the passed state, with no pending label left.
        assertEquals(listOf("CG20261201001", "审核完成"), shownTexts(check).filter { it in listOf("CG20261201001", "待审核", "审核完成") })
        // Confirming also closes the dialog.
        assertEquals(false, dialog.isShowing)
    }
}
