/*
 * Walks the owner's member pages launched from the me menu: contracts, agreements, pay plans,
 * complaints, design quotes and work-site messages. It checks the served text and which activity
 * each row or button starts. menu launches a screen the way the app does, and firstRow takes a
 * list's first row whether the id holds a RecyclerView or a SmartRecycleView. Steps chain through
 * next, so each screen must start exactly the expected class before the test goes on. Form screens
 * are first submitted empty and their toast is read, then filled in, and the test waits for
 * success and for the screen to finish.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.ui.me.member.AgreementDetailListActivity
import com.dravetia.kuangyuanapp.ui.me.member.CommentDesignerActivity
import com.dravetia.kuangyuanapp.ui.me.member.MemberPriceListActivity
import com.dravetia.kuangyuanapp.ui.me.member.MyWorkSiteMsgActivity
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailCommentDetailActivity
import com.dravetia.kuangyuanapp.ui.me.member.AgreementListActivity
import com.dravetia.kuangyuanapp.ui.me.member.ComplaintAddActivity
import com.dravetia.kuangyuanapp.ui.me.member.ComplaintDetailActivity
import com.dravetia.kuangyuanapp.ui.me.member.ComplaintListActivity
import com.dravetia.kuangyuanapp.ui.me.member.MyContractActivity
import com.dravetia.kuangyuanapp.ui.me.member.MyContractFileActivity
import com.dravetia.kuangyuanapp.ui.me.member.PDFActivity
import com.dravetia.kuangyuanapp.ui.me.member.PayPlayDetailActivity
import com.dravetia.kuangyuanapp.ui.me.member.PayPlayListActivity
import com.dravetia.kuangyuanapp.ui.me.member.PayPlayTypeDetailActivity
import com.dravetia.kuangyuanapp.ui.me.member.PayQRCodeActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** An owner's member pages from the me menu: contracts and their files, agreements, pay plans, complaints. */
@RunWith(RobolectricTestRunner::class)
class MemberScreensTest {

    /**
     * Each page needs a saved user, so sign-in runs before every test.
     */
    @Before
    fun setUp() = signedIn()

    /**
     * Launches through LaunchUtils from a host activity and fails unless cls itself is started.
     */
    private fun <T : android.app.Activity> menu(cls: Class<T>) = openBy(cls) { LaunchUtils.launch(cls) }

    private fun firstRow(a: android.app.Activity, list: Int): View {
        // A plain RecyclerView is used as it is; otherwise the view is cast to SmartRecycleView
        // and its inner recyclerView is taken. A view of any other type throws ClassCastException.
        val rv = a.findViewById<View>(list).let { it as? RecyclerView ?: (it as com.gersion.smartrecycleviewlibrary.SmartRecycleView).recyclerView }
        // getChildAt(0) is null until a row is laid out, so callers wait for the list's text
        // before calling.
        return rv.getChildAt(0)
    }

    @Test
    fun contractFilesOpenThePdfViewWithTheServedFile() {
        val a = menu(MyContractActivity::class.java)
        awaitText(a, "远洋山水3-2-801装修合同")
        // The attachment count of 2 shown here is what the files screen below must hold.
        assertTrue(shownTexts(a).contains("合同附件共（2）份"))

        // Storage access is granted before the file row is clicked, because the PDF is expected to
        // be saved under the public Downloads directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        val files = next(a, MyContractFileActivity::class.java) { firstRow(a, R.id.rv_common_list).performClick() }
        // Polls the child count because the files list fills after the screen opens; 2 matches the
        // count shown on the contract row.
        awaitUntil("the served files") { (files.findViewById<View>(R.id.rv_common_list) as com.gersion.smartrecycleviewlibrary.SmartRecycleView).recyclerView.childCount == 2 }
        val pdf = next(files, PDFActivity::class.java) { firstRow(files, R.id.rv_common_list).performClick() }
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pdf/contract.pdf")
        // Waits for a non-empty file at Downloads/pdf/contract.pdf, so an empty or partly created
        // file does not pass.
        awaitTimed("the pdf downloaded") { saved.isFile && saved.length() > 0 }
        // The PDF screen must still be open once the download is done.
        assertTrue(!pdf.isFinishing)
    }

    @Test
    fun agreementsListTheHouseAndItsSignedAgreements() {
        val a = menu(AgreementListActivity::class.java)
        awaitText(a, "远洋山水3-2-801")
        // The house row's tv_upload_original button is what opens the agreements of that house.
        val detail = next(a, AgreementDetailListActivity::class.java) { a.click(R.id.tv_upload_original) }
        awaitText(detail, "施工协议")
        next(detail, PDFActivity::class.java) { firstRow(detail, R.id.rv_original_list).performClick() }
    }

    @Test
    fun payPlansListTheHouseAndItsInstalments() {
        val a = menu(PayPlayListActivity::class.java)
        awaitText(a, "远洋山水")
        assertTrue(shownTexts(a).contains("设计师|周设计"))
        assertTrue(shownTexts(a).contains("13800138000")) // the served member 林远's own phone
        val detail = next(a, PayPlayDetailActivity::class.java) { a.click(R.id.tv_detail) }
        awaitText(detail, "首期款")
        assertTrue(shownTexts(detail).contains("水电验收后支付40%"))

        val instalment = next(detail, PayPlayTypeDetailActivity::class.java) { detail.click(R.id.tv_detail) }
        // Polled because the total is filled only after the instalment answer arrives.
        awaitUntil("the served instalment") { instalment.textOf(R.id.tv_total) == "合计：25800.00" }
        next(instalment, PayQRCodeActivity::class.java) { instalment.click(R.id.tv_to_pay) }
    }

    @Test
    fun complaintNeedsItsTextThenIsListedAndOpens() {
        val list = menu(ComplaintListActivity::class.java)
        awaitText(list, "工地垃圾没有及时清理")

        // The list and the add screen both use the id btn_add, but the views differ: this click
        // opens the form, and the next one submits it.
        val add = next(list, ComplaintAddActivity::class.java) { list.click(R.id.btn_add) }
        val content = add.findViewById<EditText>(R.id.et_content)
        add.click(R.id.btn_add)
        // Submitting with empty content is expected to show the field's own hint as the toast, so
        // the expectation is read from the hint rather than written out.
        assertEquals(content.hint.toString(), lastToast())

        content.setText("希望增加夜间施工提醒")
        add.click(R.id.btn_add)
        // Success needs both the toast and the add screen finishing; the list is then expected to
        // show the new complaint as 待处理.
        awaitUntil("the complaint sent") { lastToast() == "添加成功！" && add.isFinishing }
        awaitText(list, "希望增加夜间施工提醒", "待处理")
        val mine = next(list, ComplaintDetailActivity::class.java) { clickRow(list, "希望增加夜间施工提醒") }
        awaitText(mine, "希望增加夜间施工提醒", "待处理")
        // The reply text belongs to the older complaint, so it must not appear on the new
        // complaint's detail.
        assertTrue(!shownTexts(mine).contains("已安排工长今日清理"))

        // next is called on the same list again; the earlier call consumed its intent, so this one
        // reads only the second row's start.
        val detail = next(list, ComplaintDetailActivity::class.java) { clickRow(list, "工地垃圾没有及时清理") }
        awaitText(detail, "已安排工长今日清理")
    }

    @Test
    fun designQuotesListTheSchemesAndTheDesignerIsCommented() {
        val a = menu(MemberPriceListActivity::class.java)
        awaitText(a, "远洋山水现代简约方案")
        awaitText(a, "报价金额：86000.00")
        assertTrue(shownTexts(a).contains("服务公司：匡远装饰"))
        val comment = next(a, CommentDesignerActivity::class.java) { a.click(R.id.tv_comment) }
        val content = comment.findViewById<EditText>(R.id.et_content)
        comment.click(R.id.btn_submit)
        // An empty comment is refused with this toast before anything is sent.
        assertEquals("请输入评价内容", lastToast())
        content.setText("方案细致，沟通及时")
        comment.click(R.id.btn_submit)
        awaitUntil("the comment sent") { lastToast() == "提交成功！" && comment.isFinishing }
    }

    @Test
    fun workSiteMessagesAreListedAndOpenTheDiary() {
        val a = menu(MyWorkSiteMsgActivity::class.java)
        awaitText(a, "水电验收已完成")
        assertTrue(shownTexts(a).contains("2026-11-25 17:30"))
        firstRow(a, R.id.rv_common_list).performClick()
        // The started intent is read from the application's shadow, and no activity is built, so
        // the check covers only which class the row starts.
        assertEquals(WorkSiteDetailCommentDetailActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
