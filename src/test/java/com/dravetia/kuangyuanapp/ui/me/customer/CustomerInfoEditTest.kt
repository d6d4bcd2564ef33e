/*
 * Covers creating a customer from the customer list's add button, and editing one from the
 * customer data's 编辑. The backend is started before each test and windows are closed after it.
 * Creating only checks the refusals: contact first, then the area, with the form kept open.
 * Editing first waits for the served data. It rewrites the info answer to match the edit before
 * saving, so the data screen that reloads shows it. The estate is picked on a search screen opened
 * for a result, and that result is passed back to the form by hand.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.app.Activity
import android.view.View
import android.widget.TextView
import android.widget.EditText
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Creating a customer (the customer list's add button) and editing one (the customer data's 编辑). */
@RunWith(RobolectricTestRunner::class)
class CustomerInfoEditTest {

    @Before
    fun setUp() = startBackend()

    @After
    fun tearDown() = closeWindows()

    @Test
    fun newCustomerNeedsNameMobileAndArea() {
        val list = open(MyCustomerActivity::class.java) { LaunchUtils.launch(MyCustomerActivity::class.java) }
        awaitText(list, "王女士")
        list.findViewById<View>(R.id.ll_add).performClick()
        val form = next(CustomerInfoEditActivity::class.java)
        // Opened from the add button with no customer id, the form titles itself "创建客户".
        assertTrue(texts(form).contains("创建客户"))

        form.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("请输入联系人", lastToast())
        form.findViewById<EditText>(R.id.et_contact).setText("周先生")
        form.findViewById<EditText>(R.id.et_mobile).setText("13600004444")
        form.findViewById<View>(R.id.btn_save).performClick()
        // With contact and mobile filled but no province, city or district chosen, saving is
        // refused and the form stays open.
        assertEquals("请选择省市区！", lastToast())
        assertFalse(form.isFinishing)
    }

    @Test
    fun editedDataIsSavedAndTheCustomerDataReloads() {
        val info = open(CustomerInfoActivity::class.java) { CustomerInfoActivity.start("501") }
        awaitText(info, "喜欢浅色木地板")
        viewWithText(info, "编辑").performClick()
        val form = next(CustomerInfoEditActivity::class.java)
        // Waiting for the served mobile shows the form has loaded the customer before anything is
        // changed.
        awaitUntil("the served data") { form.findViewById<EditText>(R.id.et_mobile).text.toString() == "13800001111" }
        assertTrue(texts(form).containsAll(listOf("浙江省", "西湖区", "门店到访")))

        form.findViewById<TextView>(R.id.et_comment).text = "改为深色木地板"
        // The info answer is rebuilt from the served file with the new comment swapped in. The
        // data screen's reload after saving then serves the edited text.
        BackendStandIn.answerData("v1/website/center/tenders/info",
            File(BackendStandIn.dataDir(), "v1/website/center/tenders/info.json").readText().replace("喜欢浅色木地板", "改为深色木地板"))
        form.findViewById<View>(R.id.btn_save).performClick()
        awaitUntil("the data saved") { form.isFinishing }
        awaitText(info, "改为深色木地板")
    }

    @Test
    fun estateIsChosenFromTheSearchAndANewOneNeedsItsArea() {
        val form = open(CustomerInfoEditActivity::class.java) { CustomerInfoEditActivity.start("501") }
        awaitUntil("the served data") { form.findViewById<EditText>(R.id.et_mobile).text.toString() == "13800001111" }
        form.findViewById<View>(R.id.et_home_name_text).performClick()
        // The for-result intent is captured before next takes the search screen, so the result can
        // be returned to the form later.
        val started = shadowOf(form).peekNextStartedActivityForResult().intent
        val search = next(CountryAreaSearch::class.java)
        awaitText(search, "翠苑一区")

        viewWithText(search, "添加小区").performClick()
        val area = next(EditAreaActivity::class.java)
        area.findViewById<View>(R.id.iv_btn_submit).performClick()
        // The new-estate screen refuses to submit until a province, city and district are chosen.
        assertEquals("请选择省市区！", lastToast())

        viewWithText(search, "翠苑一区").performClick()
        assertTrue(search.isFinishing)
        // receiveResult passes the search's result intent to the form as RESULT_OK for the
        // captured intent. The picked estate then fills the field.
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(search).resultIntent)
        assertEquals("翠苑一区", form.findViewById<TextView>(R.id.et_home_name_text).text.toString())
    }
}
