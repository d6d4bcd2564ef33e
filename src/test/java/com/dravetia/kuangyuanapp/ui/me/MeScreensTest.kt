/*
 * Opens the me screens as the app opens them and checks both what they show from served data and
 * what they post back. setUp starts the backend and saves a login body for uid 77, and the @After
 * method resets BackendStandIn after each test. Screens that a tested one starts are followed with
 * next or, for the message lists, built by Robolectric from the intent the first activity
 * recorded. Tests end by waiting on a toast, on isFinishing or on UserManger's state, which is how
 * a post's answer is observed here.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.fragments.showMainTab
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.me.msg.MsgIndexActivity
import com.dravetia.kuangyuanapp.ui.me.msg.MsgTypeListActivity
import com.dravetia.kuangyuanapp.ui.me.verify.ChangeNewPwdActivity
import com.dravetia.kuangyuanapp.ui.shop.rowOf
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.web.WebActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The me screens opened the way the app opens them (GoUrlManager keys, start functions), signed in,
 * showing what the backend stand-in serves and posting what the user does.
 */
@RunWith(RobolectricTestRunner::class)
class MeScreensTest {

    @Before
    fun setUp() {
        startBackend()
        UserManger.getInstance().saveLoginBody(
            Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\",\"uname\":\"kuang21\"}}", PostLoginBody::class.java))
    }

    @After
    fun forgetWrites() = BackendStandIn.reset()

    @Test
    fun personCentreShowsTheUserAndTheirAsks() {
        val a = openBy(PersonCenterActivity::class.java) { PersonCenterActivity.start("1208") }
        awaitText(a, "林远装修记")
        val tabs = a.findViewById<TabLayout>(R.id.tab_layout)
        // The four tabs are in this order, so index 3 selected next is the questions tab.
        assertEquals(listOf("动态", "日记", "视频", "问答"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(3)!!.select()
        awaitText(a, "卫生间防水要做几遍？")
    }

    @Test
    fun messageCentreListsCategoriesAndOpensOne() {
        val a = openBy(MsgIndexActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.url_msg) }
        awaitText(a, "订单消息")
        assertTrue(shownTexts(a).contains("系统消息"))
        // each category's preview is its latest message
        assertTrue(shownTexts(a).contains("您购买的燃气报警器已发货，请留意收货"))

        rowOf(a, "订单消息").performClick()
        // nextStartedActivity only records the intent, so the list activity is built from it with
        // buildActivity and setup.
        val intent = shadowOf(a).nextStartedActivity
        val list = Robolectric.buildActivity(MsgTypeListActivity::class.java, intent).setup().get()
        awaitText(list, "订单已发货")
        // newest first
        assertEquals(listOf("订单已发货", "订单已签收", "退货已寄回"), shownTexts(list).filter { it.startsWith("订单已") || it == "退货已寄回" })

        // a system notice opens the announcements that hold it
        rowOf(a, "系统消息").performClick()
        val notices = Robolectric.buildActivity(MsgTypeListActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        awaitText(notices, "系统维护通知")
        val page = next(notices, WebActivity::class.java) { rowOf(notices, "系统维护通知").performClick() }
        // The notice row opens a WebActivity whose url extra ends in the announcements path.
        assertTrue(page.intent.getStringExtra("url")!!.endsWith("gonggao/lst"))
    }

    @Test
    fun walletShowsBalanceAndRecords() {
        val a = openBy(MyWalletActivity::class.java) { LaunchUtils.launch(MyWalletActivity::class.java) }
        // The wallet shows the served balance and its records, an expense with a minus sign and
        // two decimals.
        awaitText(a, "128.50")
        awaitText(a, "燃气费缴纳")
        assertTrue(shownTexts(a).contains("-45.50"))
    }

    @Test
    fun unregisterAfterConfirmSignsOut() {
        val a = openBy(SettingActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.url_setting) }
        a.findViewById<View>(R.id.ll_delete).performClick()
        // Tapping ll_delete shows a confirm dialog; only its ok button sends the unregister, after
        // which UserManger no longer reads as logged in.
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("确认注销账号吗？", confirm.findViewById<TextView>(R.id.content).text.toString())
        confirm.findViewById<View>(R.id.ok).performClick()
        awaitUntil("the unregister answer") { ShadowToast.showedToast("注销成功！") }
        assertFalse(UserManger.getInstance().isLogin)
    }

    @Test
    fun aNotificationSwitchedOffReadsOffAfterTheCentreReloads() {
        val a = openBy(SettingActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.url_setting) }
        a.click(R.id.switch_btn)
        // The tap must change UserManger's notification flag before the centre is reloaded.
        awaitUntil("the switch saved") { !UserManger.getInstance().isNotification }
        // 我的 reloads the centre, whose user carries the switch (it carried none, which reads on)
        val tab = showMainTab("url_me")
        // Waiting on the centre's name ensures the reload finished before settings is opened
        // again.
        awaitTimed("the centre") { tab.findViewById<TextView>(R.id.tv_name).text.toString() == "林远" }
        val again = openBy(SettingActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.url_setting) }
        assertFalse(again.findViewById<CompoundButton>(R.id.switch_btn).isChecked)
    }

    @Test
    fun newPasswordNeedsSixCharactersBeforeItIsSent() {
        val a = openBy(ChangeNewPwdActivity::class.java) { LaunchUtils.launch(ChangeNewPwdActivity::class.java) }
        val pwd = a.findViewById<TextView>(R.id.et_pwd)
        a.findViewById<View>(R.id.btn_next).performClick()
        // With the field empty, the toast repeats the field's own hint.
        assertEquals(pwd.hint.toString(), lastToast())

        // Five characters are one short of six, so this toast follows.
        pwd.text = "12345"
        a.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("密码长度小于6位数", lastToast())

        // Eight characters pass the length check, and the screen finishes once the new password is
        // accepted.
        pwd.text = "kuang123"
        a.findViewById<View>(R.id.btn_next).performClick()
        awaitUntil("the new password accepted") { a.isFinishing }
    }

    @Test
    fun companyBannersAreSavedOnlyWithAPictureEach() {
        val a = openBy(com.dravetia.kuangyuanapp.ui.me.company.CompanyBannerActivity::class.java) {
            LaunchUtils.launch(com.dravetia.kuangyuanapp.ui.me.company.CompanyBannerActivity::class.java)
        }
        awaitText(a, "整装套餐")
        assertTrue(shownTexts(a).contains("旧房翻新"))

        // btn_add adds a row with no picture, so the save is refused with this toast.
        a.findViewById<View>(R.id.btn_add).performClick()
        a.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("请选择图片！", lastToast())

        // Idling the main looper lets the added row reach the adapter before the list is measured
        // and laid out by hand.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = a.findViewById<RecyclerView>(R.id.rv_list)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        // Deleting the third row, which the test expects to be the one just added after the two
        // served banners, lets the save go through and the screen finish.
        rows.getChildAt(2).findViewById<View>(R.id.tv_delete).performClick()
        a.findViewById<View>(R.id.btn_save).performClick()
        awaitUntil("the banners saved") { a.isFinishing }
    }
}
