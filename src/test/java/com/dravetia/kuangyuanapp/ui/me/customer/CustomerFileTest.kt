/*
 * Checks a customer's file screen, opened through GoUrlManager's "tenders_detail" key with a
 * customer id, and the screens reached from it. The backend is started before each test. file()
 * opens customer 501 and waits for its estate name, so each test starts from a loaded file. The
 * tests then tap the more link, a menu entry or the call button, and take the screen it opens with
 * next. Customer 502 is opened on its own to check that its file and follow list carry only its
 * records.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A customer's file (GoUrlManager key tenders_detail) and the screens its menu and links open. */
@RunWith(RobolectricTestRunner::class)
class CustomerFileTest {

    @Before
    fun setUp() = startBackend()

    private fun file(): Activity {
        // Waiting for "文三花园" before returning means no caller taps a menu or link on a file that
        // has not loaded yet.
        val d = open(CustomerDetailActivity::class.java) { GoUrlManager.getInstance()!!.go("tenders_detail", "501") }
        awaitText(d, "文三花园")
        return d
    }

    @Test
    fun anotherCustomerOpensItsOwnFileAndFollows() {
        // 502 is opened directly rather than through file(), so its records can be told apart from
        // 501's.
        val d = open(CustomerDetailActivity::class.java) { GoUrlManager.getInstance()!!.go("tenders_detail", "502") }
        awaitText(d, "江南花园")
        // the file's follow record names its writer's role, as the full list does
        assertTrue(texts(d).containsAll(listOf("陈先生", "老客户介绍", "合同已签，下周开工", "(设计师)")))
        d.findViewById<View>(R.id.tv_more).performClick()
        val follows = next(FollowListActivity::class.java)
        awaitText(follows, "合同已签，下周开工")
        // The 501 follow text must be missing, which shows the full list was loaded for 502 alone.
        assertTrue(!texts(follows).contains("约好周六量房"))
    }

    @Test
    fun moreShowsAllFollowRecords() {
        val d = file()
        d.findViewById<View>(R.id.tv_more).performClick()
        val follows = next(FollowListActivity::class.java)
        awaitText(follows, "赵工长")
        assertTrue(texts(follows).containsAll(listOf("(设计师)", "初稿已发客户", "进场交底已完成")))
    }

    @Test
    fun relationEntryListsTheCustomersPeople() {
        val d = file()
        clickMenu(d, "关系人")
        val persons = next(PersonListActivity::class.java)
        awaitText(persons, "13900002222")
        assertTrue(texts(persons).containsAll(listOf("王女士", "业主", "设计师")))
    }

    @Test
    fun detailsEntryShowsTheCustomersDataAndOpensItsEditing() {
        val d = file()
        clickMenu(d, "详情资料")
        val info = next(CustomerInfoActivity::class.java)
        awaitText(info, "喜欢浅色木地板")
        assertTrue(texts(info).containsAll(listOf("3 幢 2 单元 501", "80000-120000元", "30-60元", "门店到访")))
        viewWithText(info, "编辑").performClick()
        next(CustomerInfoEditActivity::class.java)
    }

    @Test
    fun callingTheCustomerDialsTheServedMobile() {
        // The call permission is granted on the application before the file opens, so the tap goes
        // down the granted path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val d = file()
        d.findViewById<View>(R.id.phone_call).performClick()
        // Tapping phone_call shows a dialog, and the dialog's call button is what dials.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.call).performClick()
        // Idling the main looper runs the posted work, so the call intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val call = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // The served mobile 13800001111 is dialled as the URI tel:13800001111.
        assertEquals("tel:13800001111", call.dataString)
    }
}
