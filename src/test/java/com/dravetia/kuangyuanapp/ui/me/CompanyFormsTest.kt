package com.dravetia.kuangyuanapp.ui.me

import android.widget.EditText
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.enums.MenuEnum
import com.dravetia.kuangyuanapp.ui.myworksite.CustomerCommentActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A company's workstation entries: its profile form (served, checked, saved) and its customers' comments. */
@RunWith(RobolectricTestRunner::class)
class CompanyFormsTest {

    @After
    fun signOut() = UserManger.getInstance().clearInfo()

    /** A workstation entry with its own screen, opened as the me tab's menu opens it. */
    private fun <T : android.app.Activity> menu(menu: MenuEnum, cls: Class<T>): T {
        assertEquals(cls, menu.cls)
        return openBy(cls) { LaunchUtils.launchNeedLogin(menu.cls) }
    }

    @Test
    fun companyProfileShowsTheServedCompanyNeedsItsNameAndSaves() {
        signedIn("company")
        val a = menu(MenuEnum.menu42, CompanyEditActivity::class.java)
        awaitUntil("the served company") { a.textOf(R.id.et_company_name) == "安居装饰" }
        assertEquals("金水区", a.textOf(R.id.tv_country))
        assertTrue(shownTexts(a).containsAll(listOf("全包", "设计")))

        val name = a.findViewById<EditText>(R.id.et_company_name)
        name.setText("")
        a.click(R.id.btn_save)
        assertEquals("请输入", name.error.toString())
        assertFalse(a.isFinishing)

        name.setText("安居装饰工程")
        a.click(R.id.btn_save)
        awaitUntil("saved") { a.isFinishing }
    }

    @Test
    fun customerCommentsListTheServedComments() {
        signedIn("company")
        val a = menu(MenuEnum.menu410, CustomerCommentActivity::class.java)
        awaitText(a, "工地整洁，师傅很专业")
        assertTrue(shownTexts(a).containsAll(listOf("王女士", "2026-12-01")))
    }
}
