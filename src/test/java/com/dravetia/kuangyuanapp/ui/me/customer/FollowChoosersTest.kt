/*
 * Tests the choosers reached from the follow-up form of customer 501. followForm() opens the
 * customer's file, clicks the write button and waits until the served stage fills the form. From
 * there, the people chooser saves a selection straight back into the form. The designer chooser
 * returns an intent as its result, and the test delivers that result to the form itself. The last
 * test first replaces the follow answer so the company-task button works, then sends the task.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.app.Activity
import android.view.View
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
import org.robolectric.Shadows.shadowOf

/** The choosers of the follow-up form: the people to assign and the designer to appoint. */
@RunWith(RobolectricTestRunner::class)
class FollowChoosersTest {

    @Before
    fun setUp() = startBackend()

    /**
     * The followForm() helper waits for the follow note on the file and then for the stage text on
     * the form, so later clicks act on a filled form.
     */
    private fun followForm(): Activity {
        val d = open(CustomerDetailActivity::class.java) { CustomerDetailActivity.start("501") }
        awaitText(d, "约好周六量房")
        d.findViewById<View>(R.id.btn_write).performClick()
        val f = next(AddFollowActivity::class.java)
        awaitUntil("the served stage") { f.findViewById<TextView>(R.id.tv_status).text.toString() == "已量房" }
        return f
    }

    @Test
    fun chosenPeopleAreAssignedToTheFollow() {
        val f = followForm()
        f.findViewById<View>(R.id.tv_person).performClick()
        val choose = next(WorkerChooseActivity::class.java)
        awaitText(choose, "孙设计")

        // After this click nobody counts as selected, as the following toast shows.
        row(choose, "张顾问").findViewById<View>(R.id.iv_selected).performClick()
        viewWithText(choose, "确定").performClick()
        assertEquals("请至少选择一个人员！", lastToast())

        row(choose, "孙设计").findViewById<View>(R.id.iv_selected).performClick()
        viewWithText(choose, "确定").performClick()
        awaitUntil("the people saved") { choose.isFinishing }
        // Only the person selected second is written into the form's person field.
        assertEquals("孙设计", f.findViewById<TextView>(R.id.tv_person).text.toString())
    }

    @Test
    fun chosenDesignerIsShownOnTheFollow() {
        val f = followForm()
        f.findViewById<View>(R.id.tv_set_designer).performClick()
        // The result request is only peeked, so its intent stays available for receiveResult.
        // next() then takes the same start from the application's queue.
        val started = shadowOf(f).peekNextStartedActivityForResult().intent
        val select = next(SelectPointerActivity::class.java)
        awaitText(select, "周扬")
        row(select, "周扬").performClick()
        viewWithText(select, "确定").performClick()
        // Confirming sets a result and finishes the chooser right away, with no request in
        // between.
        assertEquals(true, select.isFinishing)

        val result = shadowOf(select).resultIntent
        // The result carries type "0" together with the chosen designer.
        assertEquals("0", result.getStringExtra("type"))
        // The chooser was built as a separate activity, so its result is handed to the form here
        // with receiveResult. Without this, the designer field would not change.
        shadowOf(f).receiveResult(started, Activity.RESULT_OK, result)
        assertEquals("周扬", f.findViewById<TextView>(R.id.tv_set_designer).text.toString())
    }

    @Test
    fun companyTaskIsSentFromTheFollow() {
        // The follow answer is replaced before followForm() opens the form, because the form reads
        // it on start. company_task_show is 1 here, and the test relies on this for the
        // company-task button.
        BackendStandIn.answerData("v1/website/center/tenders/add/follow",
            "{\"tenders\":{\"look_company_id\":\"0\",\"follow_user\":\"张顾问\",\"follow_admin_id\":\"31\"},\"stages\":[{\"id\":\"2\",\"title\":\"已量房\",\"is_selected\":1}]," +
                "\"status_flag\":[],\"follow_user_show\":1,\"company_task_show\":1}")
        val f = followForm()
        f.findViewById<View>(R.id.btn_company_task).performClick()
        val task = next(CreateTaskCompanyActivity::class.java)
        // The task screen shows the customer's area, budget range and design fee taken from the
        // served data.
        awaitText(task, "浙江省杭州市西湖区")
        assertTrue(texts(task).containsAll(listOf("80000-120000元", "60元/㎡")))
        task.findViewById<View>(R.id.btn_confirm).performClick()
        awaitUntil("the task sent") { task.isFinishing }
    }
}
