/*
 * Tests the measure records of customer 501 and the design task sent from them. records() opens
 * the file's measure menu and waits for a served record. The add form is checked for its required
 * fields in order: time, then budget, then plan time. Before each post that should reload the
 * records, the test replaces the records answer, either from measure.json with one text changed or
 * with the task entry removed.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A customer's measure records (menu "量房记录"), adding one, and sending the design task. */
@RunWith(RobolectricTestRunner::class)
class MeasureTaskTest {

    @Before
    fun setUp() = startBackend()

    /**
     * The records() helper returns only after a served record text shows, so every test starts
     * with the list loaded.
     */
    private fun records(): Activity {
        val d = open(CustomerDetailActivity::class.java) { CustomerDetailActivity.start("501") }
        awaitText(d, "文三花园")
        clickMenu(d, "量房记录")
        val m = next(MeasureRecordActivity::class.java)
        awaitText(m, "客厅朝南，卫生间需移位")
        return m
    }

    /**
     * click() and type() act on the view with that id; type() works only on EditText views.
     */
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    @Test
    fun addedMeasureNeedsTimeBudgetAndPlanThenIsListed() {
        val m = records()
        assertTrue(texts(m).containsAll(listOf("13700003333", "复尺厨房吊柜尺寸")))
        click(m, R.id.ll_add)
        val form = next(AddMeasureActivity::class.java)
        // The form fills the contact from the customer's data after it opens, so the test waits
        // for it before clicking.
        awaitUntil("the customer's data") { form.findViewById<EditText>(R.id.et_contact).text.toString() == "王女士" }

        // With nothing set, the first check is the time, so the first toast asks for the measure
        // time.
        click(form, R.id.btn_add)
        assertEquals("请选择量房时间", lastToast())
        // The time is written straight into tv_time. The design fee, style and content are typed
        // next, but the budget is still empty, so the next save asks for the budget.
        form.findViewById<TextView>(R.id.tv_time).text = "2026-06-28"
        type(form, R.id.et_design_fee, "60")
        type(form, R.id.et_style, "北欧")
        type(form, R.id.et_content, "阳台封窗待定")
        click(form, R.id.btn_add)
        assertEquals("请输入装修预算", lastToast())
        type(form, R.id.et_budget_low_limit, "80000")
        type(form, R.id.et_budget_upper_limit, "120000")
        click(form, R.id.btn_add)
        assertEquals("请输入出方案时间", lastToast())
        type(form, R.id.et_plan_case_low_limit, "7")
        type(form, R.id.et_plan_case_upper_limit, "15")
        // The stored measure.json is read and its record text is swapped before posting. The
        // reload after the post then serves the new content that awaitText looks for.
        BackendStandIn.answerData("v1/website/center/tenders/measure",
            File(BackendStandIn.dataDir(), "v1/website/center/tenders/measure.json").readText().replace("复尺厨房吊柜尺寸", "阳台封窗待定"))
        click(form, R.id.btn_add)
        awaitUntil("the measure posted") { form.isFinishing }
        awaitText(m, "阳台封窗待定")
    }

    @Test
    fun sendingTheTaskNeedsADecorationTypeThenIsPosted() {
        val m = records()
        click(m, R.id.tv_send_task)
        val task = next(CreateTaskActivity::class.java)
        awaitText(task, "文三花园")
        click(task, R.id.btn_confirm)
        assertEquals("请选择装修类型", lastToast())

        click(task, R.id.tv_type_title)
        // The dialog's submit keeps the selection it shows first, which the next line expects to
        // be the room layout shown in tv_type_title.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("三室两厅", task.findViewById<TextView>(R.id.tv_type_title).text.toString())
        click(task, R.id.btn_confirm)
        awaitUntil("the task posted") { task.isFinishing }
    }

    @Test
    fun customerWithoutATaskYetShowsTheRecordsAndOffersSendingOne() {
        // The task entry is removed from measure.json's text. The match is on the exact string, so
        // if the file's spacing differs, the answer stays unchanged.
        BackendStandIn.answerData("v1/website/center/tenders/measure",
            File(BackendStandIn.dataDir(), "v1/website/center/tenders/measure.json").readText().replace("\"task\": {\"look_id\": \"0\", \"type\": \"show\"},", ""))
        val m = records()
        click(m, R.id.tv_send_task)
        // The send-task button still opens the task screen for a customer without a task.
        next(CreateTaskActivity::class.java)
    }
}
