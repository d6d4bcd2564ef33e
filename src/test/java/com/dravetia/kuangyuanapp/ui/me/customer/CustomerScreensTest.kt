/*
 * Drives the customer screens through BackendStandIn's answers: each test opens a screen with
 * LaunchUtils or a click, waits with awaitText until the served text shows, then reads the shown
 * texts or clicks rows and checks with next() which activity was started. The helpers in
 * CustomerKit need an order: an activity must have been started before next() builds it, and a
 * menu list must be laid out at full height before texts() or a click can reach rows below the
 * screen. setUp starts the backend before each test, and tearDown clears it and the windows after
 * each test.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.me.designer.DesignerTaskActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** The customer list (menu "我的客户"), its search and a customer's file, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class CustomerScreensTest {

    @Before
    fun setUp() = startBackend()

    @After
    fun tearDown() {
        // BackendStandIn.reset() clears what this test changed. closeWindows() then removes every
        // window root still attached, so a popup's keyboard listener cannot run during the next
        // test's start.
        BackendStandIn.reset()
        closeWindows()
    }

    @Test
    fun anAcceptedTaskOpensTheCustomersFileAsTheListShowsIt() {
        // The task screen is opened over a host screen, and awaitText waits until the task's
        // customer name is shown before the accept button is clicked.
        val tasks = open(DesignerTaskActivity::class.java) { LaunchUtils.launch(DesignerTaskActivity::class.java) }
        awaitText(tasks, "林远")
        tasks.findViewById<View>(R.id.tv_accept).performClick()
        // The accept click shows a confirm dialog, and its ok button sends the accept request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        // The customer's file starts only after the accept answer arrives. next() idles the looper
        // only once, so this loop idles in 50 ms steps until a started activity is queued.
        awaitUntil("the file opened") {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
        }
        // the file and the list read one source and one creation date
        val file = next(CustomerDetailActivity::class.java)
        // The file shows its creation date after a label and two spaces. The list further down
        // shows the same date after a colon, so each screen's own format is checked as an exact
        // text.
        awaitText(file, "创建时间  2026-12-01")
        assertTrue(texts(file).contains("自然到访"))
        // open() puts a new host screen under the list, so this launch does not depend on the file
        // screen that is still open.
        val list = open(MyCustomerActivity::class.java) { LaunchUtils.launch(MyCustomerActivity::class.java) }
        awaitText(list, "林远")
        assertTrue(texts(list).contains("创建时间：2026-12-01"))
    }

    @Test
    fun customerListOpensTheCustomersFileWithItsMenuAndFollows() {
        val list = open(MyCustomerActivity::class.java) { LaunchUtils.launch(MyCustomerActivity::class.java) }
        awaitText(list, "王女士")
        assertTrue(texts(list).contains("陈先生"))

        clickRow(list, "王女士")
        val detail = next(CustomerDetailActivity::class.java)
        awaitText(detail, "文三花园")
        awaitText(detail, "约好周六量房")
        // The menu is laid out at full height so that texts() also collects entries below the
        // screen's height.
        layOutAll(detail.findViewById(R.id.rv_menu))
        val shown = texts(detail)
        assertTrue(shown.containsAll(listOf("联系方式：13800001111", "(客户经理)", "详情资料", "预算成本", "三方合同", "查看协议")))
        // This customer's menu must leave out the upload entry, so the menu depends on the
        // customer and is not a fixed list.
        assertTrue(!shown.contains("上传原始图"))

        clickRow(detail, "预算成本")
        // Only the budget screen's start is checked; its content is not read.
        next(BudgetListActivity::class.java)
    }

    @Test
    fun searchingAKeywordShowsTheFoundCustomers() {
        val list = open(MyCustomerActivity::class.java) { LaunchUtils.launch(MyCustomerActivity::class.java) }
        // The title's right button opens the search screen.
        list.findViewById<android.view.View>(R.id.title_right).performClick()
        val search = next(SearchCustomerActivity::class.java)
        val field = search.findViewById<TextView>(R.id.et_search)
        field.text = "王"
        // onEditorAction with IME_ACTION_SEARCH runs the search just as the keyboard's search key
        // does. The search screen then finishes itself, and the result screen is the next started
        // activity.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(search.isFinishing)

        val found = next(SearchResultActivity::class.java)
        awaitText(found, "王先生")
        clickRow(found, "王先生")
        // a new customer's file offers his own menus and records
        val file = next(CustomerDetailActivity::class.java)
        awaitText(file, "湖墅新村")
        layOutAll(file.findViewById(R.id.rv_menu))
        // The new customer's menu has measure records and relations but no budget entry, the
        // opposite of the customer in the test above.
        assertTrue(texts(file).containsAll(listOf("详情资料", "量房记录", "关系人")) && !texts(file).contains("预算成本"))
        clickMenu(file, "量房记录")
        val measures = next(MeasureRecordActivity::class.java)
        awaitText(measures, "发布任务")
        // The other customer's record text must not show. For this customer the records screen
        // shows its publish button instead.
        assertTrue(!texts(measures).contains("客厅朝南，卫生间需移位"))
    }
}
