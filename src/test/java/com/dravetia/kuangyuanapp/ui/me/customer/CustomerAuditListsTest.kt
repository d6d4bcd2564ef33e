package com.dravetia.kuangyuanapp.ui.me.customer

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.me.member.PriceDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A customer's audit lists (budget, contract, three-party contract, deposit, drawing, price), opened
 * by their GoUrlManager keys with the customer's id: the served items with their audit lines, and
 * what their approve / reject / attachment / title buttons do.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerAuditListsTest {

    @Before
    fun setUp() = startBackend()

    private fun openList(key: String, cls: Class<out Activity>, firstTitle: String): Activity {
        val a = open(cls) { GoUrlManager.getInstance()!!.go(key, "501") }
        awaitText(a, firstTitle)
        return a
    }

    /** The list row that shows the text. */
    /** Approves the row after the confirm; the stand-in keeps it, so the row reads 已审核 with its buttons gone. */
    private fun approve(a: Activity, title: String, pending: String) {
        row(a, title).findViewById<View>(R.id.tv_agree).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("是否确认审核通过？", confirm.findViewById<TextView>(R.id.content).text.toString())
        confirm.findViewById<View>(R.id.ok).performClick()
        awaitUntil("$title approved") { layOutLists(a.window.decorView); !texts(a).contains(pending) }
        assertTrue(texts(a).count { it == "已审核" } == 2 && !texts(a).contains("审核通过"))
    }

    @Test
    fun budgetApprovedAfterConfirmIsShownAgain() {
        val a = openList("budget_list", BudgetListActivity::class.java, "文三花园半包预算")
        assertTrue(texts(a).containsAll(listOf("水电改造", "上传人：张顾问", "财务：待审核")))
        approve(a, "文三花园半包预算", "财务：待审核")
    }

    @Test
    fun contractRejectNeedsAReasonAndThenReloads() {
        val a = openList("contract_list", ContractListActivity::class.java, "文三花园装修合同")
        assertTrue(texts(a).containsAll(listOf("签约时间：2026-06-15", "合同附件（3)份", "法务：待审核")))
        row(a, "文三花园装修合同").findViewById<View>(R.id.tv_back).performClick()
        val fill = ShadowDialog.getLatestDialog()
        fill.findViewById<View>(R.id.fill_confirm).performClick()
        assertEquals("请输入内容！", lastToast())
        assertTrue(fill.isShowing)

        fill.findViewById<EditText>(R.id.editText).setText("金额与报价不符")
        fill.findViewById<View>(R.id.fill_confirm).performClick()
        // the stand-in keeps the rejection: the contract reads rejected, with no buttons left
        awaitText(a, "法务：已驳回")
        assertTrue(texts(a).contains("已驳回") && !texts(a).contains("驳回"))
    }

    @Test
    fun threePartyContractApprovedAfterConfirmIsShownAgain() {
        val a = openList("construction_list", ContractThirdListActivity::class.java, "文三花园三方施工合同")
        assertTrue(texts(a).containsAll(listOf("上传人：李工长", "工程部：待审核")))
        approve(a, "文三花园三方施工合同", "工程部：待审核")
    }

    @Test
    fun depositAttachmentsOpenItsFiles() {
        val a = openList("deposit_list", DepositListActivity::class.java, "设计定金")
        assertTrue(texts(a).containsAll(listOf("2000.00", "合同附件（1）份", "财务：待审核")))
        row(a, "设计定金").findViewById<View>(R.id.tv_tag).performClick()
        val files = next(DepositFileActivity::class.java)
        awaitText(files, "定金收据.pdf")
    }

    @Test
    fun drawingAttachmentsOpenItsPictures() {
        val a = openList("draw_list", DrawListActivity::class.java, "平面布置图")
        assertTrue(texts(a).containsAll(listOf("上传人：李设计", "设计总监：待审核")))
        row(a, "平面布置图").findViewById<View>(R.id.tv_tag).performClick()
        next(DrawPicListActivity::class.java)
    }

    @Test
    fun priceTitleOpensThePriceDetail() {
        val a = openList("baojia_list", PriceListActivity::class.java, "文三花园半包报价")
        assertTrue(texts(a).containsAll(listOf("服务公司：匡远装饰", "86000.00", "经理：待审核")))
        viewWithText(a, "文三花园半包报价").performClick()
        // its total read, so that no answer of the detail is left for the next test
        awaitText(next(PriceDetailActivity::class.java), "59000.00")
    }
}
