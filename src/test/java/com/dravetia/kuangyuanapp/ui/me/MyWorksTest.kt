/*
 * Checks a designer's own pages: customers, work sites, cases and order tasks. @Before signs in as
 * the default designer, and one test signs in again as a new account to check that its pages are
 * empty. Screens open through LaunchUtils or GoUrlManager routes. Deletions and acceptances
 * confirm a dialog through its ok view. Results are polled, since the answers arrive after the
 * clicks return, and closeWindows runs after every test.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.view.View
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.ui.cases.CaseDetailActivity
import com.dravetia.kuangyuanapp.ui.me.customer.CustomerDetailActivity
import com.dravetia.kuangyuanapp.ui.me.customer.MyCustomerActivity
import com.dravetia.kuangyuanapp.ui.me.customer.closeWindows
import com.dravetia.kuangyuanapp.ui.me.designer.DesignerTaskActivity
import com.dravetia.kuangyuanapp.ui.me.mycase.AddEditCaseActivity
import com.dravetia.kuangyuanapp.ui.me.mycase.MyCaseListActivity
import android.widget.EditText
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.ui.myworksite.MyWorkSiteActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A designer's own pages: their cases (listed, one deleted) and the order tasks (one accepted). */
@RunWith(RobolectricTestRunner::class)
class MyWorksTest {

    @Before
    fun setUp() = signedIn("designer")

    @After
    fun tearDown() = closeWindows()

    /** A new phone that chose 设计师: its 我的客户 and 我的工地 hold none of another designer's customers and sites. */
    @Test
    fun aNewDesignersOwnPagesAreEmpty() {
        // A second signedIn replaces the @Before user, so the pages below belong to a new phone
        // and uid.
        signedIn("designer", "611115555", "13611115555")
        val customers = openBy(MyCustomerActivity::class.java) { LaunchUtils.launch(MyCustomerActivity::class.java) }
        // The site list opens through the site_list route. Both tab counts must read 0, and the
        // empty notice must show.
        awaitText(openBy(MyWorkSiteActivity::class.java) { GoUrlManager.getInstance()!!.go("site_list") }, "施工中(0)", "已完工(0)", "暂无数据")
        // The shown texts are the failure message, so a failing run prints what the screen held.
        assertTrue(shownTexts(customers).toString(), "暂无数据" in shownTexts(customers) && "王女士" !in shownTexts(customers))
    }

    @Test
    fun myCasesAreListedAndOneIsDeleted() {
        val a = openBy(MyCaseListActivity::class.java) { LaunchUtils.launch(MyCaseListActivity::class.java) }
        awaitText(a, "远洋山水现代简约")
        a.click(R.id.tv_delete)
        // getLatestDialog is the confirmation the delete click just opened, and its ok view
        // confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        // Polls until the deleted case is gone, and the next line checks that the other case
        // remains, so only one row was removed.
        awaitUntil("the case gone") { !shownTexts(a).contains("远洋山水现代简约") }
        assertTrue(shownTexts(a).contains("朝阳公寓北欧风"))
    }

    /** A case of 我的作品 opens its own page, not the stand-in's default case. */
    @Test
    fun aCaseOpensItsOwnPage() {
        val a = openBy(MyCaseListActivity::class.java) { LaunchUtils.launch(MyCaseListActivity::class.java) }
        awaitText(a, "朝阳公寓北欧风")
        val page = next(a, CaseDetailActivity::class.java) { clickRow(a, "朝阳公寓北欧风") }
        awaitText(page, "朝阳公寓北欧风")
        // The page must not show another case's title, which proves the row opened its own case.
        assertTrue(shownTexts(page).toString(), "滨江 120㎡ 北欧三居" !in shownTexts(page))
    }

    @Test
    fun anAcceptedTaskOpensItsCustomer() {
        val a = openBy(DesignerTaskActivity::class.java) { GoUrlManager.getInstance()!!.go("designer_task_list") }
        awaitText(a, "远洋山水")
        assertTrue(shownTexts(a).containsAll(listOf("装修风格：现代简约", "房屋面积：98㎡", "设计预算：3000")))
        a.click(R.id.tv_accept)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        // peekNextStartedActivity does not consume the intent, so next below can still take it and
        // build the customer screen.
        awaitUntil("the customer opened") {
            shadowOf(App.getApp()).peekNextStartedActivity()?.component?.className == CustomerDetailActivity::class.java.name
        }
        // the file of the task's own customer, and the task no longer offers 接单
        awaitText(next(a, CustomerDetailActivity::class.java), "林远", "远洋山水", "设计师：陈设计")
        // Any visibility other than VISIBLE passes, so the accept button may be either gone or
        // invisible.
        awaitUntil("the task answered") { a.findViewById<View>(R.id.tv_accept).visibility != View.VISIBLE }
        // and 我的客户 lists the accepted customer
        awaitText(openBy(MyCustomerActivity::class.java) { LaunchUtils.launch(MyCustomerActivity::class.java) }, "林远", "王女士")
    }

    @Test
    fun aNewCaseNeedsItsNameThenItsStyle() {
        val list = openBy(MyCaseListActivity::class.java) { LaunchUtils.launch(MyCaseListActivity::class.java) }
        val a = next(list, AddEditCaseActivity::class.java) { list.click(R.id.ll_add) }
        // A click listener on the style picker shows the served options have loaded, so the
        // validation below runs against a ready form.
        awaitUntil("the served options") { a.findViewById<View>(R.id.tv_style).hasOnClickListeners() }
        val name = a.findViewById<EditText>(R.id.et_case_name)
        // With the name empty, the name prompt comes first. The style message is expected only
        // after a name is set, because validation stops at the first missing field.
        a.click(R.id.ll_add)
        assertEquals("请输入案例名称", lastToast())

        name.setText("远洋山水新中式")
        a.click(R.id.ll_add)
        assertEquals("请选择方案风格!", lastToast())
    }
}
