package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dravetia.kuangyuanapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Dialogs that only show a layout and report their buttons to the caller. */
@RunWith(RobolectricTestRunner::class)
class PlainDialogsTest {
    private val activity: AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()

    private fun Dialog.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

    @Test
    fun mapChoiceReportsTheMapAndCloses() {
        val d = AddressPopUpDialog(activity, object : AddressPopUpDialog.Call {
            override fun callbaidu() { calls += "baidu" }
            override fun callgaode() { calls += "gaode" }
            override fun calltc() { calls += "tc" }
        })
        d.show(); d.click(R.id.gaodemap)
        assertEquals(listOf("gaode"), calls); assertFalse(d.isShowing)
    }

    @Test
    fun phoneDialogShowsTheNumberAndCallsWithoutClosing() {
        val d = PhonePopUpDialog(activity, "0571-1234") { calls += "call" }
        d.show()
        assertEquals("呼叫：0571-1234", d.findViewById<TextView>(R.id.call).text.toString())
        d.click(R.id.call); d.click(R.id.call)
        assertEquals(listOf("call", "call"), calls); assertTrue(d.isShowing)
        d.click(R.id.cancle_more); assertFalse(d.isShowing)
    }

    @Test
    fun confirmDialogsCallBackOnConfirmOnly() {
        val del = GoodCarDelComfirmDialog(activity).apply { setListener { calls += "del" } }
        del.show(); del.setPrice("删除2件商品？"); del.click(R.id.tv_cancel)
        del.show(); del.click(R.id.tv_del)
        val kn = KnGoodsCarDelDialog(activity) { calls += "kn" }
        kn.show(); kn.setMsg("确定删除？"); kn.click(R.id.tv_kn_car_del)
        val cash = GoCashDialog(activity) { calls += "cash" }
        cash.show(); cash.click(R.id.open)
        val life = LifeConfirmExitDialog(activity).apply { setListener { calls += "back" } }
        life.show(); life.click(R.id.tv_look); life.show(); life.click(R.id.iv_close)
        assertEquals(listOf("del", "kn", "cash", "back"), calls)
        listOf(del, kn, cash, life).forEach { assertFalse(it.isShowing) }
    }

    @Test
    fun weChatDialogOpensOrCancels() {
        val d = GoWeChatDialog(activity, object : GoWeChatDialog.CallBack {
            override fun call() { calls += "open" }
            override fun cancel() { calls += "cancel" }
        })
        d.show(); d.click(R.id.close); d.show(); d.click(R.id.open)
        assertEquals(listOf("cancel", "open"), calls)
    }

    @Test
    fun lotteryDialogCountsChancesAndReportsTheChoice() {
        val d = ChouJiangDialog(activity, 3, object : ChouJiangDialog.CallBack {
            override fun dismiss() { calls += "later" }
            override fun goChouJiang() { calls += "go" }
        })
        d.show()
        assertEquals("获得3次抽奖机会~", d.findViewById<TextView>(R.id.tv_cj_content).text.toString())
        d.click(R.id.tv_cj); d.show(); d.click(R.id.tv_cj_cancel)
        assertEquals(listOf("go", "later"), calls)
    }

    @Test
    fun afterSalesScheduleConfirmsAndInfoShowsThePhone() {
        val d = AfterSalesInfoDialog(activity)
        d.show(); d.setUpForSchedule("上门", "2024-05-01", "漏水") { calls += "confirm" }
        d.click(R.id.tv_after_sales_ok)
        assertEquals(listOf("confirm"), calls)
        d.show(); d.setUpForInfo("上门", "2024-05-01", "漏水", "110")
        assertEquals("110", d.findViewById<TextView>(R.id.tv_after_sales_phone_value).text.toString())
        d.click(R.id.tv_after_sales_close); assertFalse(d.isShowing)
    }

    @Test
    fun ruleDialogsShowTheTextAndClose() {
        val use = UseRuleDialog(activity, "满100减10")
        use.show()
        assertEquals("满100减10", use.findViewById<TextView>(R.id.content).text.toString())
        use.click(R.id.ialreadyknow)
        val share = CouponShareUseRuleDialog(activity, "分享规则")
        share.show(); share.click(R.id.all_line_layout)
        val heat = HeatWarnDialog(activity)
        heat.show(); heat.click(R.id.i_see)
        listOf(use, share, heat).forEach { assertFalse(it.isShowing) }
    }

    @Test
    fun customPopUpInitsAndLoadsTheFirstPage() {
        val d = CustomPopUpDialog(activity, R.layout.heat_warn_dialog, Gravity.BOTTOM, object : CustomPopUpDialog.Call<String> {
            override fun init(view: Dialog) { calls += "init" }
            override fun load(page: Int) { calls += "load$page" }
            override fun onItemClick(s: String, view: View, dialog: Dialog) {}
        })
        d.show()
        assertEquals(listOf("init", "load0"), calls)
    }
}
