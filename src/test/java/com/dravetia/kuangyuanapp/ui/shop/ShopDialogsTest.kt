/*
 * Exercises the shop's dialogs through real taps: the goods detail's picture preview, and on the
 * confirm order page the submit question, the referrer help and the pay way picker with its tip
 * dialog. Before each case the backend starts, every screen closes and a user is saved, since the
 * cart and the confirm order page need one. `confirmFromCart` reaches the confirm order page by
 * selecting all cart rows and submitting. `shownAlert` returns the latest AlertDialog only after
 * asserting that it is showing.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens.closeAll
import com.dravetia.kuangyuanapp.Screens.open
import com.dravetia.kuangyuanapp.Screens.top
import com.dravetia.kuangyuanapp.Screens.waitFor
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.dailog.TipDialog
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The shop's dialogs: the goods detail's picture preview; the confirm order's submit question, referrer help and pay way picker with its tip. */
@RunWith(RobolectricTestRunner::class)
class ShopDialogsTest {
    @Before
    fun start() {
        BackendStandIn.start()
        closeAll()
        // Signs a user in before each case, because the cart and the confirm order page need one.
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply {
            user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" }
        })
    }

    @After
    fun end() = BackendStandIn.reset()

    /**
     * Opens the cart, selects every row and submits it, then fails unless the confirm order page
     * is on top, and returns that page for the case to drive.
     */
    private fun confirmFromCart(): ConfirmOrderActivity {
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        waitFor(1500)
        top().findViewById<View>(R.id.tv_all_selector).performClick()
        top().findViewById<View>(R.id.tv_submit).performClick()
        waitFor(1500)
        assertTrue(top().toString(), top() is ConfirmOrderActivity)
        return top() as ConfirmOrderActivity
    }

    /**
     * Asserts that the latest alert is showing, so a dismissed dialog from an earlier tap is never
     * mistaken for the new one.
     */
    private fun shownAlert(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog().also { assertTrue(it.isShowing) }

    @Test
    fun submitAsksFirstAndOnlyItsConfirmSubmitsAndTheHelpIsShown() {
        val confirm = confirmFromCart()
        // Clears the earlier toasts, so the `null` check below sees only toasts raised by this
        // case's taps.
        ShadowToast.reset()
        confirm.findViewById<View>(R.id.tv_submit).performClick()
        val ask = shownAlert()
        assertEquals("确认提交信息", shadowOf(ask).message.toString())
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(ask.isShowing)
        // The negative answer closes the question without submitting, which shows as no toast at
        // all.
        assertNull(lastToast())

        confirm.findViewById<View>(R.id.tv_submit).performClick()
        val again = shownAlert()
        // The second question is answered through its layout's `confirmBtn` view rather than a
        // standard dialog button.
        again.findViewById<View>(R.id.confirmBtn).performClick()
        assertFalse(again.isShowing)
        // no pay way was chosen on this device: the submit it starts stops with the code's message
        assertEquals("请选择支付方式", lastToast())

        confirm.findViewById<View>(R.id.img_suidan_help).performClick()
        val help = shownAlert()
        assertTrue(shadowOf(help).message.toString().startsWith("推荐人默认为下单时推荐呼吸链用户"))
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(help.isShowing)
    }

    @Test
    fun thePickedPayWayIsShownAndItsTipPopsUp() {
        // Reads the served tenders file and rewrites only the type 20 entry to carry a tip with
        // popup "1". The replace is a plain text match, so the spacing must equal the file's
        // exactly; otherwise nothing changes and the tip assertions fail.
        val tender = java.io.File(BackendStandIn.dataDir(), "v1/website/shop/tenders.json").readText()
        BackendStandIn.answerData("v1/website/shop/tenders", tender.replace(
            "\"type\": \"20\", \"tip\": \"\", \"popup\": \"\"", "\"type\": \"20\", \"tip\": \"微信支付需在微信内完成\", \"popup\": \"1\""))
        val confirm = confirmFromCart()
        val payWay = confirm.findViewById<TextView>(R.id.tv_new_pay)
        // Before any pick, the page shows the first served pay way.
        assertEquals("支付宝支付", payWay.text.toString())

        payWay.performClick()
        val picker = ShadowDialog.getLatestDialog()
        val rows = picker.findViewById<RecyclerView>(R.id.rv_pay_list)
        // The picker's rows bind after layout, so the case polls until both pay ways are laid out.
        awaitUntil("the pay ways") { rows.childCount == 2 }
        assertEquals("微信支付", rows.getChildAt(1).findViewById<TextView>(R.id.tv_title).text.toString())
        rows.getChildAt(1).performClick()
        assertFalse(picker.isShowing)
        // Picking a row closes the picker and writes the picked pay way into `tv_new_pay`.
        assertEquals("微信支付", payWay.text.toString())

        val tip = ShadowDialog.getLatestDialog()
        // The tip dialog opens only because the override gave type 20 a tip and popup "1".
        assertTrue(tip.toString(), tip is TipDialog && tip.isShowing)
        tip as TipDialog
        assertEquals("微信支付需在微信内完成", shadowOf(tip).message.toString())
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the queued main-thread work, so the dismissal has happened before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tip.isShowing)
    }

    @Test
    fun aTappedPictureOfTheGoodsOpensThePreviewOfItsPictures() {
        open(Intent(RuntimeEnvironment.getApplication(), GoodCarActivity::class.java))
        waitFor(1500)
        GoodDetailActivity.start("101")
        waitFor(1500)
        val pager = top().findViewById<BannerLayout>(R.id.vp_pic).pager
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.hasOnClickListeners() }.performClick()
        val preview = ShadowDialog.getLatestDialog()
        assertTrue(preview.toString(), preview is ImagePreViewDialog && preview.isShowing)
        val pictures = (preview.window!!.decorView as ViewGroup).let { all(it) }
        val counter = pictures.filterIsInstance<TextView>().single()
        // The pager may start on either of the two pictures, so both counter texts are accepted.
        assertTrue(counter.text.toString(), counter.text.toString() in listOf("1/2", "2/2"))
        val shown = pictures.filterIsInstance<ViewPager>().single()
        assertEquals(2, shown.adapter!!.count)
        // `1 - currentItem` flips between 0 and 1; from page 0 it moves to page 1, so the counter
        // must read "2/2".
        shown.currentItem = 1 - shown.currentItem
        assertEquals("${shown.currentItem + 1}/2", counter.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        (0 until shown.childCount).map { shown.getChildAt(it) }.first { it is ImageView }.performClick()
        assertFalse(preview.isShowing)
    }

    /**
     * Lists the view and all of its descendants depth first, with the view itself first.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
