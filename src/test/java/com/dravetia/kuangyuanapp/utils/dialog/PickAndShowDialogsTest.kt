/*
 * Each test builds its dialog on the shared host activity, acts on it, and checks callbacks
 * recorded in calls, view text, the clipboard or the started intent. The category and QR tests
 * depend on BackendStandIn and wait with awaitUntil, because their data arrives after show. The
 * other tests idle the main looper or read views right after show.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.widget.turnTo
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Dialogs that offer a choice to their caller (SelectDialog, VideoCatSelectorDialog), and dialogs that show
 * what the caller hands them (TradeDialog, QRDialog).
 */
@RunWith(RobolectricTestRunner::class)
class PickAndShowDialogsTest {
    private val activity = hostActivity()
    private val calls = mutableListOf<String>()

    @Test
    fun payTypeChoiceMarksTheEarlierOneAndReportsTheTappedOne() {
        // Ids are the list positions as strings, so an item's id and position agree.
        val types = listOf("上门安装", "自行安装").mapIndexed { i, t -> PostShopTenderBody.PayTypeBean().apply { id = "$i"; title = t } }
        // The first argument, 1, marks the second type as selected before any tap.
        val d = SelectDialog(1, activity, types) { t, pos -> calls += "${t.title}:$pos" }
        d.show(); shadowOf(android.os.Looper.getMainLooper()).idle()
        val rows = d.findViewById<RecyclerView>(R.id.rv_pay_list)
        assertTrue(rows.getChildAt(1).findViewById<TextView>(R.id.tv_title).isSelected)
        assertFalse(rows.getChildAt(0).findViewById<TextView>(R.id.tv_title).isSelected)
        // Closing reports nothing, and the dialog is shown again for the tap.
        d.click(R.id.iv_close)
        // A tap reports the type with its position and closes the dialog.
        d.show(); rows.getChildAt(0).performClick()
        assertEquals(listOf("上门安装:0"), calls); assertFalse(d.isShowing)
    }

    @Test
    fun videoCategoryShowsTheServedOnesAndHandsOverThePickedPair() {
        startBackend()
        val d = VideoCatSelectorDialog(activity)
        // The listener is set after show. Its second and fourth arguments are the first-level and
        // second-level labels.
        d.show(); d.setListener { _, first, _, second -> calls += "$first/$second" }
        val first = d.findViewById<WheelPicker>(R.id.wp_first)
        val second = d.findViewById<WheelPicker>(R.id.wp_second)
        // Two first-level categories are served, and the second wheel starts with the children of
        // the first.
        awaitUntil("the video categories") { first.data?.size == 2 }
        assertEquals(listOf("水电", "泥瓦"), second.data)
        first.turnTo(1)
        // Turning the first wheel loads that category's children, so the second wheel is awaited
        // instead of read at once.
        awaitUntil("the second categories of 设计") { second.data == listOf("小户型") }
        d.click(R.id.btn_submit)
        // Submit reports the pair as first/second and closes the dialog.
        assertEquals(listOf("设计/小户型"), calls); assertFalse(d.isShowing)
    }

    @Test
    fun parcelTraceShowsTheParcelTheStepsAndCopiesTheWaybill() {
        val steps = listOf("已签收", "派送中").map { s -> OrderWuliuResponse.WuliuDetail().apply { status_text = s; context = "杭州"; time = "2024-05-20" } }
        val wuliu = OrderWuliuResponse.Wuliu().apply {
            logistics = "顺丰"; code_num = "SF100"; baoguo_name = "包裹1"; data = steps
            // The goods counts 2 and 3 add up to the 5 shown in packagecount.
            goods = listOf(2, 3).map { n -> GetGoodDetailBody.GoodsBean().apply { count = n; thumb = "img/goods.png" } }
        }
        // This form takes the steps, the address line and the parcel, which supplies the carrier,
        // waybill and goods.
        val d = TradeDialog(activity, wuliu.data, "张三，138，浙江省 杭州市 西湖区 文三路1号", wuliu)
        d.show()
        assertEquals("(共5件)", d.findViewById<TextView>(R.id.packagecount).text.toString())
        // info joins the carrier and the waybill number with one space.
        assertEquals("顺丰 SF100", d.findViewById<TextView>(R.id.info).text.toString())
        assertEquals("张三，138，浙江省 杭州市 西湖区 文三路1号", d.findViewById<TextView>(R.id.addr).text.toString())
        assertEquals(2, d.findViewById<ListView>(R.id.trade_list).adapter.count)
        d.click(R.id.copy)
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("SF100", clip.getItemAt(0).text.toString())
        d.click(R.id.back); assertFalse(d.isShowing)

        // Without the parcel argument, info_layout is hidden.
        val plain = TradeDialog(activity, steps, "李四")
        plain.show()
        assertEquals(View.GONE, plain.findViewById<View>(R.id.info_layout).visibility)
    }

    @Test
    fun qrPictureOpensItsGoodAndTheNextShowsOnClose() {
        // start returns the base the picture is served from, so the photo points at that server.
        val base = BackendStandIn.start()
        val banner = GetIndexBody.BannerDataBean().apply { photo = base + "img/goods.png"; jump_type = "4"; relation_id = "301" }
        val d = QRDialog(activity, banner).apply { next = QRDialog(activity, banner) }
        d.show()
        // The picture view, id 222, is added under rl_ad only once the picture has loaded, so the
        // test waits for it. View 333 is the close control.
        awaitUntil("the picture") { d.findViewById<RelativeLayout>(R.id.rl_ad).findViewById<View>(222) != null }
        d.findViewById<View>(222).performClick()
        assertEquals(GoodDetailActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
        // Opening the linked good clears next, so the queued dialog is not shown on that path.
        assertEquals(null, d.next)
        d.next = QRDialog(activity, banner)
        d.findViewById<View>(333).performClick()
        // Closing with 333 dismisses this dialog and shows the one held in next.
        assertFalse(d.isShowing); assertTrue(d.next.isShowing)
    }
}
