package com.dravetia.kuangyuanapp.ui.me.customer

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Writing a follow-up from a customer's file (its write button), on the served stages and marks, opened from 我的客户 and its search. */
@RunWith(RobolectricTestRunner::class)
class AddFollowTest {

    @Before
    fun setUp() = startBackend()

    @Test
    fun followNeedsAWayThenIsPostedAndShownInTheFileTheCustomerListAndTheSearch() {
        val list = open(MyCustomerActivity::class.java) { LaunchUtils.launch(MyCustomerActivity::class.java) }
        awaitText(list, "王女士")
        clickRow(list, "王女士")
        val d = next(CustomerDetailActivity::class.java)
        awaitText(d, "约好周六量房")
        d.findViewById<View>(R.id.btn_write).performClick()
        val f = next(AddFollowActivity::class.java)
        awaitUntil("the served stage") { f.findViewById<TextView>(R.id.tv_status).text.toString() == "已量房" }
        assertEquals("自然到访", f.findViewById<TextView>(R.id.tv_flag).text.toString())
        assertEquals("张顾问", f.findViewById<TextView>(R.id.tv_person).text.toString())

        f.findViewById<View>(R.id.btn_company_task).performClick()
        assertEquals("该订单已有设计师接单", lastToast())

        f.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("请选择跟进方式", lastToast())
        assertFalse(f.isFinishing)

        f.findViewById<RadioButton>(R.id.rb_02).isChecked = true
        f.findViewById<TextView>(R.id.et_content).text = "客户确认下周签约"
        f.findViewById<View>(R.id.btn_submit).performClick()
        awaitUntil("the follow posted") { f.isFinishing }
        awaitText(d, "客户确认下周签约")
        awaitText(d, "林远") // the new row names its writer
        awaitText(d, "最新跟进人员：林远") // and the file its latest follower
        // newest first, the new row above the served ones (it stood over the oldest: today, 06-02, 06-05)
        val dates = texts(d).filter { it.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) }
        assertEquals(dates.sortedDescending(), dates)
        awaitText(list, "最新跟进人员：林远") // the customer list, reloaded, names its writer too

        list.findViewById<View>(R.id.title_right).performClick()
        val field = next(SearchCustomerActivity::class.java).findViewById<TextView>(R.id.et_search)
        field.text = "王"
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = next(SearchResultActivity::class.java)
        awaitText(found, "最新跟进人员：林远") // the search names him too
        clickRow(found, "王先生")
        val other = next(CustomerDetailActivity::class.java)
        awaitText(other, "湖墅新村")
        other.findViewById<View>(R.id.tv_more).performClick()
        // a customer without records lists none
        awaitText(next(FollowListActivity::class.java), "暂无数据")
    }
}
