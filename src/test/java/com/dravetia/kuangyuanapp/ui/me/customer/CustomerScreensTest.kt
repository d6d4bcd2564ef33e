package com.dravetia.kuangyuanapp.ui.me.customer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The customer pages of a company's staff (ui/me/customer): the customer list, a customer's detail
 * with its menu, and the customer's budgets, contracts, deposits, drawings and prices, opened the way
 * the app opens them, showing what the backend stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerScreensTest {

    @Before
    fun setUp() {
        startBackend()
    }

    private fun open(expected: Class<out Activity>, start: () -> Unit): Activity {
        val host = hostActivity()
        start()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(expected.name, intent.component!!.className)
        return Robolectric.buildActivity(expected, intent).setup().get()
    }

    private fun shown(v: View, out: MutableList<TextView> = ArrayList()): List<TextView> {
        if (!v.isShown) return out
        if (v is TextView && !v.text.isNullOrEmpty()) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) shown(v.getChildAt(i), out)
        return out
    }

    private fun awaitText(a: Activity, text: String) = awaitUntil("$text on ${a.javaClass.simpleName}") {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        shown(a.window.decorView).any { it.text.toString() == text }
    }

    @Test
    fun myCustomersListsTheServedCustomers() {
        val a = open(MyCustomerActivity::class.java) { LaunchUtils.launch(MyCustomerActivity::class.java) }
        awaitText(a, "王女士")
        awaitText(a, "陈先生")
    }

    @Test
    fun customerDetailShowsTheCustomerAndItsMenuOpensTheBudgets() {
        val a = open(CustomerDetailActivity::class.java) {
            GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.tenders_detail, "501")
        }
        awaitText(a, "王女士")
        awaitText(a, "上门量房，客户想做开放式厨房")

        var item: View = shown(a.window.decorView).first { it.text.toString() == "预算成本" }
        while ((item.parent as View).id != com.dravetia.kuangyuanapp.R.id.rv_menu) item = item.parent as View
        item.performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(BudgetListActivity::class.java.name, intent.component!!.className)
        assertEquals("501", intent.getKuangId())
    }

    @Test
    fun budgetsOfACustomer() {
        val a = open(BudgetListActivity::class.java) { GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.budget_list, "501") }
        awaitText(a, "文三新村整装预算")
    }

    @Test
    fun contractsOfACustomer() {
        val a = open(ContractListActivity::class.java) { GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.contract_list, "501") }
        awaitText(a, "文三新村装修合同")
    }

    @Test
    fun depositsOfACustomer() {
        val a = open(DepositListActivity::class.java) { GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.deposit_list, "501") }
        awaitText(a, "设计定金")
    }

    @Test
    fun drawingsOfACustomer() {
        val a = open(DrawListActivity::class.java) { GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.draw_list, "501") }
        awaitText(a, "水电施工图")
    }

    @Test
    fun pricesOfACustomer() {
        val a = open(PriceListActivity::class.java) { GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.baojia_list, "501") }
        awaitText(a, "文三新村全包报价")
    }

    @Test
    fun allFollowRecordsOfTheCustomer() {
        val a = open(FollowListActivity::class.java) { FollowListActivity.start("501") }
        awaitText(a, "初版平面方案已发给客户")
    }

    @Test
    fun relatedPersonsOfTheCustomer() {
        val a = open(PersonListActivity::class.java) { com.dravetia.kuangyuanapp.startActivityWithId("501", PersonListActivity::class.java) }
        awaitText(a, "王先生")
        awaitText(a, "13900000001")
    }

    @Test
    fun threePartyContractsOfACustomer() {
        val a = open(ContractThirdListActivity::class.java) { GoUrlManager.getInstance()!!.goWithId(GotoUrlEnum.construction_list, "501") }
        awaitText(a, "文三新村三方施工合同")
    }
}
