/*
 * Each test shows a simple dialog on the shared host activity and taps its views by id through the
 * click helper. Every callback adds a string to calls, so one list assertion checks which
 * callbacks fired and in what order. Each test then reads isShowing to tell whether the tap closed
 * the dialog. Toasts are read back with lastToast. JUnit builds a new instance for each test, so
 * calls starts empty every time.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.content.pm.PackageInfo
import android.widget.EditText
import android.widget.TextView
import com.dravetia.kuangyuanapp.utils.CodeUtils
import com.dravetia.kuangyuanapp.utils.MapUtil
import com.dravetia.kuangyuanapp.widget.dialog.BaseCommentInputDialog
import org.robolectric.Shadows.shadowOf
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.lastToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Dialogs that only show a layout and report their buttons to the caller. */
@RunWith(RobolectricTestRunner::class)
class PlainDialogsTest {
    /**
     * All dialogs in a test are attached to this one activity, which is also the context that
     * started activities and toasts are read from.
     */
    private val activity = hostActivity()
    /**
     * Test doubles append a short tag per callback; comparing the whole list catches both extra
     * calls and a wrong order.
     */
    private val calls = mutableListOf<String>()

    @Test
    fun mapChoiceReportsTheMapAndCloses() {
        val d = AddressPopUpDialog(activity, object : AddressPopUpDialog.Call {
            override fun callbaidu() { calls += "baidu" }
            override fun callgaode() { calls += "gaode" }
            override fun calltc() { calls += "tc" }
        })
        // Only the second map entry is tapped, so the list must hold just "gaode", and the tap
        // must also dismiss the dialog.
        d.show(); d.click(R.id.gaodemap)
        assertEquals(listOf("gaode"), calls); assertFalse(d.isShowing)
    }

    @Test
    fun phoneDialogShowsTheNumberAndCallsWithoutClosing() {
        // The trailing lambda is the call action; the number is passed through to the call
        // button's label.
        val d = PhonePopUpDialog(activity, "0571-1234") { calls += "call" }
        d.show()
        // The label is the fixed prefix "呼叫：" followed by the number exactly as given.
        assertEquals("呼叫：0571-1234", d.findViewById<TextView>(R.id.call).text.toString())
        // Two taps must give two reports with the dialog still open, so the call button never
        // dismisses; only cancle_more does.
        d.click(R.id.call); d.click(R.id.call)
        assertEquals(listOf("call", "call"), calls); assertTrue(d.isShowing)
        d.click(R.id.cancle_more); assertFalse(d.isShowing)
    }

    @Test
    fun confirmDialogsCallBackOnConfirmOnly() {
        val del = GoodCarDelComfirmDialog(activity).apply { setListener { calls += "del" } }
        // Cancel is tapped first and must close without reaching the listener; the dialog is then
        // shown again and tv_del adds the single "del".
        del.show(); del.setPrice("删除2件商品？"); del.click(R.id.tv_cancel)
        del.show(); del.click(R.id.tv_del)
        val kn = KnGoodsCarDelDialog(activity) { calls += "kn" }
        kn.show(); kn.setMsg("确定删除？"); kn.click(R.id.tv_kn_car_del)
        val cash = GoCashDialog(activity) { calls += "cash" }
        cash.show(); cash.click(R.id.open)
        val life = LifeConfirmExitDialog(activity).apply { setListener { calls += "back" } }
        // The dialog is shown twice with a different view tapped each time, yet the final list
        // holds one "back", so exactly one of the two taps reports.
        life.show(); life.click(R.id.tv_look); life.show(); life.click(R.id.iv_close)
        // The order follows the order the dialogs are tapped; the cancel tap on the delete dialog
        // adds nothing.
        assertEquals(listOf("del", "kn", "cash", "back"), calls)
        listOf(del, kn, cash, life).forEach { assertFalse(it.isShowing) }
    }

    @Test
    fun weChatDialogOpensOrCancels() {
        val d = GoWeChatDialog(activity, object : GoWeChatDialog.CallBack {
            override fun call() { calls += "open" }
            override fun cancel() { calls += "cancel" }
        })
        // close reports through cancel() and open through call(), each after its own show.
        d.show(); d.click(R.id.close); d.show(); d.click(R.id.open)
        assertEquals(listOf("cancel", "open"), calls)
    }

    @Test
    fun lotteryDialogCountsChancesAndReportsTheChoice() {
        val d = ChouJiangDialog(activity, 3, object : ChouJiangDialog.CallBack {
            override fun dismiss() { calls += "later" }
            override fun goChouJiang() { calls += "go" }
        })
        d.show()
        // The count given to the constructor, 3, is written into the message between fixed text.
        assertEquals("获得3次抽奖机会~", d.findViewById<TextView>(R.id.tv_cj_content).text.toString())
        // tv_cj reports "go" and tv_cj_cancel reports "later" through dismiss(), in that order.
        d.click(R.id.tv_cj); d.show(); d.click(R.id.tv_cj_cancel)
        assertEquals(listOf("go", "later"), calls)
    }

    @Test
    fun afterSalesScheduleConfirmsAndInfoShowsThePhone() {
        val d = AfterSalesInfoDialog(activity)
        // The setup is called after show, so it fills the views of the dialog already on screen;
        // the trailing lambda runs on tv_after_sales_ok.
        d.show(); d.setUpForSchedule("上门", "2024-05-01", "漏水") { calls += "confirm" }
        d.click(R.id.tv_after_sales_ok)
        assertEquals(listOf("confirm"), calls)
        // The info setup takes a fourth value, and that value ends up in
        // tv_after_sales_phone_value.
        d.show(); d.setUpForInfo("上门", "2024-05-01", "漏水", "110")
        assertEquals("110", d.findViewById<TextView>(R.id.tv_after_sales_phone_value).text.toString())
        d.click(R.id.tv_after_sales_close); assertFalse(d.isShowing)
    }

    @Test
    fun ruleDialogsShowTheTextAndClose() {
        val use = UseRuleDialog(activity, "满100减10")
        use.show()
        assertEquals("满100减10", use.findViewById<TextView>(R.id.content).text.toString())
        use.click(R.id.ialreadyknow)
        val share = CouponShareUseRuleDialog(activity, "分享规则")
        // The share rule dialog closes on a tap anywhere on its outer layout, not on a button.
        share.show(); share.click(R.id.all_line_layout)
        val heat = HeatWarnDialog(activity)
        heat.show(); heat.click(R.id.i_see)
        // Each rule dialog must be closed by its single tap.
        listOf(use, share, heat).forEach { assertFalse(it.isShowing) }
    }

    @Test
    fun customPopUpInitsAndLoadsTheFirstPage() {
        // Any layout works here; the dialog only needs the Call hooks, with bottom gravity.
        val d = CustomPopUpDialog(activity, R.layout.heat_warn_dialog, Gravity.BOTTOM, object : CustomPopUpDialog.Call<String> {
            override fun init(view: Dialog) { calls += "init" }
            override fun load(page: Int) { calls += "load$page" }
            override fun onItemClick(s: String, view: View, dialog: Dialog) {}
        })
        d.show()
        // Showing must run init once and then load with page 0, so paging starts at zero rather
        // than one.
        assertEquals(listOf("init", "load0"), calls)
    }

    @Test
    fun buyerMessageCountsAndRefusesAnEmptyMessage() {
        // The second argument presets the message, and the lambda receives the saved text.
        val d = BuyerMsgDialog(activity, "早点发货") { calls += it }
        d.show()
        val et = d.findViewById<EditText>(R.id.et_msg)
        // Two spaces are typed, so the blank-text check must trim before refusing.
        et.setText("  "); d.click(R.id.tv_save_msg)
        // The counter shows 2 for the two spaces: it counts the raw length while the save check
        // ignores whitespace.
        assertEquals("请输入留言", lastToast()); assertEquals("2", d.findViewById<TextView>(R.id.tv_msg_num).text.toString())
        et.setText("周末送货"); d.click(R.id.tv_save_msg)
        // A saved message is handed over, but the dialog stays open.
        assertEquals(listOf("周末送货"), calls); assertTrue(d.isShowing)
    }

    @Test
    fun cancelOrderOffersItsChoices() {
        // Passing false hides the edit-address row, checked through its GONE visibility.
        val d = CancelOrderDialog(activity, false, object : CancelOrderDialog.CallBack {
            override fun editAddress() { calls += "address" }
            override fun buyerMsg() { calls += "msg" }
            override fun continueCancel() { calls += "cancel" }
        })
        d.show()
        assertEquals(View.GONE, d.findViewById<View>(R.id.ll_edit_address).visibility)
        d.click(R.id.ll_edit_message); d.click(R.id.tv_continue_cancel)
        // The message row and continue-cancel both report without closing; only tv_no_cancel
        // dismisses.
        assertEquals(listOf("msg", "cancel"), calls); assertTrue(d.isShowing)
        d.click(R.id.tv_no_cancel); assertFalse(d.isShowing)
    }

    @Test
    fun cartNumberRefusesEmptyAndZero() {
        val d = KnGoodsCarNumDialog(activity) { calls += it }
        d.show()
        val et = d.findViewById<EditText>(R.id.et_kn_car_num)
        // An empty field gives one toast and "0" gives another; only "3" reaches the listener, as
        // the string "3", and then the dialog closes.
        d.click(R.id.btn_kn_car_submit); assertEquals("请输入数量", lastToast())
        et.setText("0"); d.click(R.id.btn_kn_car_submit); assertEquals("商品数量不能小于0", lastToast())
        et.setText("3"); d.click(R.id.btn_kn_car_submit)
        assertEquals(listOf("3"), calls); assertFalse(d.isShowing)
    }

    @Test
    fun qrCodeStaysOnAPanelTapAndClosesOnTheBackdrop() {
        val d = FxQrCodeDialog(activity, "http://127.0.0.1/qr.png")
        // A tap on the inner panel ll_bg must not close it; a tap on the surrounding rl_layout
        // does.
        d.show(); d.click(R.id.ll_bg); assertTrue(d.isShowing)
        d.click(R.id.rl_layout); assertFalse(d.isShowing)
    }

    @Test
    fun pictureCodeAcceptsTheDrawnCodeInAnyCase() {
        val d = PictureCodeDialog(activity) { calls += "ok" }
        d.show()
        val input = d.findViewById<EditText>(R.id.input)
        // There is no submit button: the code is checked as the text changes, so setText alone
        // triggers the wrong-code toast.
        input.setText("####"); assertEquals("输入错误", lastToast())
        // The lowercase form of CodeUtils' current code is accepted, so the comparison ignores
        // case; acceptance reports once and closes.
        input.setText(CodeUtils.getInstance().code.lowercase())
        assertEquals(listOf("ok"), calls); assertFalse(d.isShowing)
    }

    @Test
    fun mapChoiceNavigatesInAnInstalledMapAppOnly() {
        // The destination's latitude, longitude and name are given here and must reappear in the
        // navigation address.
        val d = MapPopUpDialog(activity, 30.27, 120.15, "西湖")
        d.show(); d.click(R.id.baidu)
        // Robolectric's package manager starts with no map app installed, so the first entry only
        // toasts and still closes the dialog.
        assertEquals("尚未安装百度地图", lastToast()); assertFalse(d.isShowing)
        // Registering a package under MapUtil.PN_GAODE_MAP is enough for the dialog to treat that
        // map app as installed.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = MapUtil.PN_GAODE_MAP })
        d.show(); d.click(R.id.gaode)
        // The start may be recorded on the activity or on the application, depending on the
        // context used, so both are checked.
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
        assertEquals(MapUtil.PN_GAODE_MAP, started.`package`)
        // The data address carries the destination as dlat, dlon and dname, with the name left
        // unencoded.
        assertTrue(started.dataString!!.contains("dlat=30.27&dlon=120.15&dname=西湖"))
    }

    @Test
    fun commentInputRefusesEmptyTextAndSubmitsTheRest() {
        // Only onSubmitClick is supplied; it records what the base dialog submits.
        val d = object : BaseCommentInputDialog(activity) {
            override fun onSubmitClick(content: String) { calls += content }
        }
        // Submitting with the field empty must toast and pass nothing on.
        d.show(); d.click(R.id.btn_submit)
        assertEquals("请输入内容", lastToast())
        d.findViewById<EditText>(R.id.et_content).setText("很好"); d.click(R.id.btn_submit)
        assertEquals(listOf("很好"), calls)
        // iv_close dismisses the dialog after a successful submit, which itself did not close it.
        d.click(R.id.iv_close); assertFalse(d.isShowing)
    }

    @Test
    fun adPopUpShowsItsPictureAndTheNextOnClose() {
        val banner = com.dravetia.kuangyuanapp.http.response.GetIndexBody.BannerDataBean().apply { jump_type = "4"; relation_id = "301" }
        // next chains a second ad; tapping the picture closes this ad and shows the next one.
        val d = AdDialog(activity, "img/goods.png", banner).apply { next = AdDialog(activity, "img/goods2.png", banner) }
        d.show()
        // With no popup settings on the banner, the picture view is shown and the web view is
        // hidden.
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.normal).visibility)
        assertEquals(View.GONE, d.findViewById<View>(R.id.web).visibility)
        d.click(R.id.normal)
        assertFalse(d.isShowing); assertTrue(d.next.isShowing)
    }

    @Test
    fun adPopUpOfTypeWebLoadsItsPageWithTheAppParameters() {
        // Clearing the user makes the loaded address carry app_token=no_login.
        com.dravetia.kuangyuanapp.utils.UserManger.getInstance().clearInfo()
        val banner = com.dravetia.kuangyuanapp.http.response.GetIndexBody.BannerDataBean().apply {
            // popup_type 1 with a popup_link makes the dialog show its web view instead of the
            // picture.
            popup_type = 1; popup_link = "https://pop.example/h5/red.html"; id = "5"; popup_ids = "5"; title = "红包"; photo = "img/goods.png"
        }
        val d = AdDialog(activity, banner)
        d.show()
        assertEquals(View.GONE, d.findViewById<View>(R.id.normal).visibility)
        // The address is read from the shadow of the WebView inside the CommWebView.
        val url = shadowOf(d.findViewById<com.dravetia.kuangyuanapp.web.CommWebView>(R.id.web).webview).lastLoadedUrl
        // The page address must be kept as the prefix, with the token and deviceType parameters
        // appended after it.
        assertTrue(url, url.startsWith("https://pop.example/h5/red.html") && url.contains("app_token=no_login") && url.contains("deviceType=android"))
        // The dialog subscribes to the default EventBus, so it is removed here to keep it from
        // receiving later tests' events.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(d)
    }
}
