/*
 * Drives each add form of a customer's lists: contract, budget, three-party contract and deposit.
 * Each list is opened by its GoUrlManager key with customer 501, and its write button opens the
 * form. Each form is tapped with fields left out, and the toast names the first missing field
 * while the form stays open. Once the form is complete it posts, finishes, and the list shown
 * beneath it is awaited for the new item. The budget test also signs in as a designer and posts
 * twice, checking that both entries are kept and carry the writer.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.me.signedIn
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.widget.InsertImgLinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The add forms of a customer's lists, opened by the list's write button: an empty required field
 * is marked and nothing is sent; a filled form is posted and the list shows what was posted.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerFormsTest {

    @Before
    fun setUp() = startBackend()

    /**
     * Setting the text through TextView lets the same helper fill EditText fields and plain
     * TextViews alike.
     */
    private fun type(form: android.app.Activity, id: Int, text: String) = form.findViewById<TextView>(id).setText(text)

    @Test
    fun contractFormNeedsItsFieldsAndTimeThenThePostedContractIsListed() {
        val list = open(ContractListActivity::class.java) { GoUrlManager.getInstance()!!.go("contract_list", "501") }
        awaitText(list, "文三花园装修合同")
        list.findViewById<View>(R.id.btn_write).performClick()
        val form = next(ContractAddActivity::class.java)

        // On an empty form the contract name is checked first, so its toast comes before any
        // other.
        form.findViewById<View>(R.id.btn_add).performClick()
        assertEquals("请输入合同名称", lastToast())
        type(form, R.id.et_contract_name, "文三花园软装合同")
        type(form, R.id.et_contract_code, "HT-2026-031")
        type(form, R.id.et_amount, "18000")
        form.findViewById<View>(R.id.btn_add).performClick()
        // Name, code and amount are filled, so the time is the next required field. The form stays
        // open because nothing was sent.
        assertEquals("请选择时间", lastToast())
        assertFalse(form.isFinishing)

        // The time is written straight into the TextView, without going through the picker.
        form.findViewById<TextView>(R.id.tv_time).text = "2026-07-01"
        // addPic adds one picture, so the listed contract shows an attachment count of one.
        form.findViewById<InsertImgLinearLayout>(R.id.ll_insert_img).addPic("http://127.0.0.1/img/banner.png")
        form.findViewById<View>(R.id.btn_add).performClick()
        awaitUntil("the contract posted") { form.isFinishing }
        // The list behind the form must show the new contract once the form finishes, so it
        // reloads without being reopened.
        awaitText(list, "文三花园软装合同")
        // its picked date and its one file
        assertTrue(texts(list).contains("签约时间：2026-07-01") && texts(list).count { it == "合同附件（1)份" } == 2)
    }

    @Test
    fun budgetFormNeedsAllItsFieldsThenThePostedBudgetIsListed() {
        // The role is set to designer before the list opens. Both posted budgets are later checked
        // for the same writer line.
        signedIn("designer", phone = "13900000002")
        val list = open(BudgetListActivity::class.java) { GoUrlManager.getInstance()!!.go("budget_list", "501") }
        awaitText(list, "文三花园半包预算")
        list.findViewById<View>(R.id.btn_write).performClick()
        val form = next(BudgetAddActivity::class.java)

        type(form, R.id.et_program_code, "YS-031")
        type(form, R.id.et_program_name, "文三花园软装预算")
        type(form, R.id.et_project_code, "XM-07")
        type(form, R.id.et_project_name, "窗帘灯具")
        type(form, R.id.et_ht_amount, "18000")
        form.findViewById<View>(R.id.btn_add).performClick()
        // Every field but the deposit amount is filled, so that is the one the toast names.
        assertEquals("请输入定金金额", lastToast())
        assertFalse(form.isFinishing)

        type(form, R.id.et_dj_amount, "2000")
        form.findViewById<View>(R.id.btn_add).performClick()
        awaitUntil("the budget posted") { form.isFinishing }
        awaitText(list, "文三花园软装预算")
        awaitText(list, "窗帘灯具")
        // a second budget is listed beside the first, each with its writer (it replaced the first, 上传人：null)
        list.findViewById<View>(R.id.btn_write).performClick()
        val second = next(BudgetAddActivity::class.java)
        // All six fields are filled from one map, so the second form posts on its first tap.
        mapOf(R.id.et_program_code to "YS-032", R.id.et_program_name to "文三花园家电预算", R.id.et_project_code to "XM-08",
            R.id.et_project_name to "厨卫电器", R.id.et_ht_amount to "26000", R.id.et_dj_amount to "3000").forEach { type(second, it.key, it.value) }
        second.findViewById<View>(R.id.btn_add).performClick()
        awaitText(list, "文三花园家电预算")
        // A count of exactly 2 for the writer line means both posted budgets are listed with it.
        // The first's project name must still be shown, so the second did not replace it.
        assertTrue(texts(list).contains("窗帘灯具") && texts(list).count { it == "上传人：陈设计" } == 2)
        // kept to its customer: 陈先生's (502) budgets list neither it nor 王女士's served ones
        awaitText(open(BudgetListActivity::class.java) { GoUrlManager.getInstance()!!.go("budget_list", "502") }, "暂无数据")
    }

    @Test
    fun threePartyContractFormPostsAndTheContractIsListed() {
        val list = open(ContractThirdListActivity::class.java) { GoUrlManager.getInstance()!!.go("construction_list", "501") }
        awaitText(list, "文三花园三方施工合同")
        list.findViewById<View>(R.id.btn_write).performClick()
        val form = next(ContractThirdAddActivity::class.java)
        type(form, R.id.et_contract_name, "文三花园水电三方合同")
        type(form, R.id.et_contract_code, "SF-2026-009")
        type(form, R.id.et_amount, "9000")
        form.findViewById<View>(R.id.btn_add).performClick()
        // This form has no file added, and with its fields filled the time is the only refusal
        // before posting.
        assertEquals("请选择时间", lastToast())
        form.findViewById<TextView>(R.id.tv_time).text = "2026-07-03"
        form.findViewById<View>(R.id.btn_add).performClick()
        awaitUntil("the contract posted") { form.isFinishing }
        awaitText(list, "文三花园水电三方合同")
    }

    @Test
    fun depositFormNeedsTheAmountThenTheDepositIsListed() {
        val list = open(DepositListActivity::class.java) { GoUrlManager.getInstance()!!.go("deposit_list", "501") }
        awaitText(list, "设计定金")
        list.findViewById<View>(R.id.btn_write).performClick()
        val form = next(DepositAddActivity::class.java)
        // An empty deposit form is refused on the amount first.
        form.findViewById<View>(R.id.btn_add).performClick()
        assertEquals("请输入定金金额", lastToast())

        type(form, R.id.et_amount, "3500")
        type(form, R.id.et_remark, "量房后补交")
        form.findViewById<View>(R.id.btn_add).performClick()
        awaitUntil("the deposit posted") { form.isFinishing }
        // Only the amount and a remark are given, and the list is awaited for the amount 3500.
        awaitText(list, "3500")
    }
}
