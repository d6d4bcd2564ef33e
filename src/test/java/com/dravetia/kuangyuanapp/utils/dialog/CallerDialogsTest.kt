/*
 * Robolectric tests that build each dialog with the arguments its calling screen gives, press its
 * controls, and check toasts, EventBus posts, started intents and stored flags. Tests that need
 * server answers call startBackend themselves and reset BackendStandIn in a finally block.
 * EventBus subscribers are registered per test and unregistered in finally, so a failing assertion
 * does not leave them on the default bus. calls collects what subscribers and callbacks see.
 * startedActivity and allowBannerTap help with reading started intents and with the banner tap.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.event.RefreshAskDetailEvent
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.request2.UpdateLiveInfoBean
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.LiveGoodListDetail
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.widget.dialog.VideoDetailCommentDialog
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.zhpan.idea.utils.SharedPreferencesHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Dialogs opened by one screen each, with the arguments that screen gives them. */
@RunWith(RobolectricTestRunner::class)
class CallerDialogsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets this activity and an empty
     * calls list.
     */
    private val activity = hostActivity()
    private val calls = mutableListOf<String>()

    /**
     * The application's started-activity queue is checked first, then the activity's, because a
     * dialog may start a screen through either context.
     */
    private fun startedActivity() = shadowOf(activity.application).nextStartedActivity ?: shadowOf(activity).nextStartedActivity

    /**
     * Zeroes the static lastClickTime in TimeUtils by reflection, so the banner tap is not treated
     * as too soon after an earlier click. The null receiver in setLong works only because the
     * field is static.
     */
    private fun allowBannerTap() = TimeUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)

    @Test
    fun answerToAQuestionNeedsTextAndRefreshesTheQuestion() {
        startBackend()
        // An anonymous object with a @Subscribe method plays the question screen. It only records
        // that RefreshAskDetailEvent arrived.
        val screen = object { @Subscribe fun on(e: RefreshAskDetailEvent) { calls += "refresh" } }
        EventBus.getDefault().register(screen)
        try {
            val d = AskDetailAnswerDialog(activity, "61")
            // The first submit, with an empty field, must only toast. The dialog stays open for
            // the second try.
            d.show(); d.click(R.id.btn_submit)
            assertEquals("请输入内容！", lastToast())
            d.findViewById<EditText>(R.id.et_content).setText("可以，选地暖专用的实木复合地板")
            d.click(R.id.btn_submit)
            // The answer is posted through the backend, so the dismissal comes later. The test
            // waits for it before checking the toast and the event.
            awaitUntil("the answer posted") { !d.isShowing }
            assertEquals("回答成功！", lastToast()); assertEquals(listOf("refresh"), calls)
        } finally {
            // Unregistering here keeps this subscriber off the default EventBus for later tests.
            EventBus.getDefault().unregister(screen); BackendStandIn.reset()
        }
    }

    @Test
    fun contactPhoneExplainsThenCallsTheNumber() {
        // With CALL_PHONE granted, the test still expects an explanation AlertDialog first and
        // only then an ACTION_CALL intent.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        val d = CallPointPhonePopUpDialog(activity, "0571-88886666")
        d.show(); d.click(R.id.call)
        // Pressing call dismisses the contact dialog before the explanation appears.
        assertFalse(d.isShowing)
        val why = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("拨打电话权限", shadowOf(why).title.toString())
        // Idling the main looper runs whatever the positive button posted, before the started
        // intent is read.
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle()
        val call = startedActivity()
        // The number is put unchanged into a tel: URI, hyphen included.
        assertEquals("android.intent.action.CALL", call.action); assertEquals("tel:0571-88886666", call.dataString)
    }

    @Test
    fun useRulesListTheGoodsProps() {
        val props = listOf("有效期" to "购买后30天内", "预约" to "请提前一天预约").map { (n, v) -> GetGoodDetailBody.Prop().apply { prop_name = n; prop_value = v } }
        val d = PftUseRulePopUpDialog(activity, props, "消费须知")
        // Idling lets the RecyclerView lay out its rows, so getChildAt(1) exists.
        d.show(); shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("消费须知", d.findViewById<TextView>(R.id.title).text.toString())
        val rows = d.findViewById<RecyclerView>(R.id.prop_item_list)
        // Row 1 shows the second prop, in the order the props were given.
        assertEquals(listOf("预约", "请提前一天预约"), listOf(R.id.prop_name, R.id.prop_value).map { rows.getChildAt(1).findViewById<TextView>(it).text.toString() })
        d.click(R.id.close); assertFalse(d.isShowing)
    }

    @Test
    fun liveInfoEditorNeedsATitleAndHandsOverTheEdit() {
        // Each UpdateLiveInfoBean is flattened to id|title|sub_title|notice. One string then shows
        // which constructor argument lands in which field.
        val screen = object { @Subscribe fun on(e: UpdateLiveInfoBean) { calls += "${e.live_video_id}|${e.title}|${e.sub_title}|${e.notice}" } }
        EventBus.getDefault().register(screen)
        try {
            // The expected event string shows the argument order: the second argument comes back
            // as the notice, the third as live_video_id and the fourth as sub_title.
            val d = LiveShowListPopUpDialog(activity, "周末直播", "八点开播", "51", "家装节")
            d.show()
            val title = d.findViewById<EditText>(R.id.update_title)
            assertEquals("八点开播", d.findViewById<EditText>(R.id.update_notice).text.toString())
            title.setText("")
            // The test expects two things: an empty title disables confirm_announce, and d.click
            // still produces the empty-title toast with the dialog open.
            assertFalse(d.findViewById<View>(R.id.confirm_announce).isEnabled)
            d.click(R.id.confirm_announce); assertEquals("公告标题不可为空", lastToast()); assertTrue(d.isShowing)
            title.setText("周末家装直播")
            d.click(R.id.confirm_announce)
            // Exactly one event is posted, carrying the new title with the original sub title and
            // notice, and the dialog then closes.
            assertEquals(listOf("51|周末家装直播|家装节|八点开播"), calls); assertFalse(d.isShowing)
        } finally {
            EventBus.getDefault().unregister(screen)
        }
    }

    @Test
    fun launchPopUpOpensWhatItLinksToOrCloses() {
        // The test expects this banner to open GoodDetailActivity.
        val banner = GetIndexBody.BannerDataBean().apply { photo = "img/goods.png"; jump_type = "4"; relation_id = "301" }
        val d = MainAdDialog(activity, banner)
        d.show()
        // Views are found by position under android.R.id.content: child 0 acts as the picture and
        // child 1 as the close control.
        val root = d.window!!.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // performClick returns true only when a click listener is set, so the assertion also
        // checks that the picture reacts to taps.
        allowBannerTap(); assertTrue(root.getChildAt(0).performClick())
        assertFalse(d.isShowing)
        val goods = startedActivity()
        assertEquals(GoodDetailActivity::class.java.name, goods.component!!.className)
        // The same dialog is shown again to check that its second child closes it.
        d.show(); assertTrue(root.getChildAt(1).performClick()); assertFalse(d.isShowing)
    }

    @Test
    fun guideShowsItsPicturesInTurnAndRemembersTheEnd() {
        // Chain starts with one picture and add appends a second, so the guide has two steps.
        val d = GuideDialog(activity, GuideDialog.Chain(R.mipmap.fx_check).apply { add(R.mipmap.fx_uncheck) })
        d.show()
        val pic = d.findViewById<ImageView>(R.id.iv_pic)
        // createdFromResId tells which drawable resource the ImageView currently holds.
        assertEquals(R.mipmap.fx_check, shadowOf(pic.drawable).createdFromResId)
        pic.performClick()
        assertEquals(R.mipmap.fx_uncheck, shadowOf(pic.drawable).createdFromResId); assertTrue(d.isShowing)
        pic.performClick()
        // After the last picture the dialog closes and stores is_guide as true. The false passed
        // here is only the default for a missing value.
        assertFalse(d.isShowing); assertEquals(true, SharedPreferencesHelper.get(activity, "is_guide", false))
    }

    @Test
    fun liveGoodsListShowsTheGoodsAndOpensOne() {
        val goods = listOf("1" to "智能马桶", "2" to "恒温花洒").map { (id, t) -> LiveGoodListDetail.GoodsDetail().apply { goods_id = id; title = t; price = "99" } }
        // The goods are handed over with setList before show.
        val d = LiveProductPopUpDialog(activity).apply { setList(goods) }
        d.show(); shadowOf(android.os.Looper.getMainLooper()).idle()
        val rows = d.findViewById<SmartRecycleView>(R.id.product_list_view).recyclerView
        assertEquals("恒温花洒", rows.getChildAt(1).findViewById<TextView>(R.id.product_title).text.toString())
        // product_shop inside a row opens GoodDetailActivity. The goods_id passed along is not
        // checked here.
        rows.getChildAt(1).findViewById<View>(R.id.product_shop).performClick()
        assertEquals(GoodDetailActivity::class.java.name, startedActivity().component!!.className)
    }

    @Test
    fun videoCommentsShowTheServedOnesAndAPostedOne() {
        startBackend()
        val d = VideoDetailCommentDialog(activity, "31")
        try {
            d.show()
            val rows = d.findViewById<SmartRecycleView>(R.id.rv_common_list).recyclerView
            fun content(row: Int) = rows.getChildAt(row).findViewById<TextView>(R.id.tv_content).text.toString()
            // Two comments are served for this video, and row 1 holds the second in the served
            // order.
            awaitUntil("the served comments") { rows.childCount == 2 }
            assertEquals("讲得很清楚", content(1))
            // tv_input opens a separate input dialog, which is then taken as the latest dialog.
            d.click(R.id.tv_input)
            val input = ShadowDialog.getLatestDialog()
            input.click(R.id.btn_submit); assertEquals("请输入内容", lastToast())
            input.findViewById<EditText>(R.id.et_content).setText("学到了")
            input.click(R.id.btn_submit)
            // After posting, the list grows from 2 rows to 3 and the new comment sits at row 0, so
            // it goes in at the top.
            awaitUntil("the posted comment") { rows.childCount == 3 }
            assertEquals("学到了", content(0)); assertEquals("评论成功", lastToast()); assertFalse(input.isShowing)
        } finally {
            // Dismissing in finally keeps the comment dialog from staying attached to the shared
            // activity if an assertion fails.
            d.dismiss(); BackendStandIn.reset()
        }
    }
}
