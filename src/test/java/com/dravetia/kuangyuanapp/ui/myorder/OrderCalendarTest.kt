package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.Screens.closeAll
import com.dravetia.kuangyuanapp.Screens.open
import com.dravetia.kuangyuanapp.Screens.tap
import com.dravetia.kuangyuanapp.Screens.toasts
import com.dravetia.kuangyuanapp.Screens.top
import com.dravetia.kuangyuanapp.Screens.waitFor
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.backend.BackendStandIn
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse
import com.dravetia.kuangyuanapp.widget.calendar.CalendarList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The order detail's booking: its "more dates" calendar (CalendarPopupCall) shows the served days and a picked day is chosen in the booking's date list. */
@RunWith(RobolectricTestRunner::class)
class OrderCalendarTest {
    @Before
    fun start() {
        BackendStandIn.start()
        closeAll()
    }

    @After
    fun end() = BackendStandIn.reset()

    /** The detail of an order, opened over the order list as the list's rows open it. */
    private fun openDetail(id: String): Activity {
        open(Intent(RuntimeEnvironment.getApplication(), MyOrderShopActivity::class.java))
        waitFor(1500)
        OrderDetailActivity.start(id)
        waitFor(1500)
        return top()
    }

    @Test
    fun theCalendarShowsTheBookableDaysAndAPickedDayIsChosen() {
        val detail = openDetail("5101")
        val dates = detail.findViewById<RecyclerView>(R.id.apdates)
        awaitUntil("the bookable dates") { dates.adapter != null }
        // the three date types' answers merged: each served day once
        assertEquals(6, dates.adapter!!.itemCount)
        detail.findViewById<View>(R.id.check_appoint).performClick()
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.appoint_layout).visibility)

        detail.findViewById<View>(R.id.apmoredate).performClick()
        val calendar = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val days = calendar.findViewById<CalendarList>(R.id.calendar).recyclerView
        val cells = (0 until days.childCount).map { days.getChildAt(it) as TextView }
        assertEquals(listOf("2027年01月", "", "", "5\n¥99", "6\n¥99", "7\n¥99"), cells.take(6).map { it.text.toString() })
        // a sold-out day can not be picked
        assertFalse(cells[4].hasOnClickListeners())

        cells[5].performClick()
        assertFalse(calendar.isShowing)
        @Suppress("UNCHECKED_CAST")
        val chosen = (dates.adapter as CommonListCutomAdapter<GetPftDatesResponse.DailyPrice>).list.filter { it.isSelect }
        assertTrue(chosen.isNotEmpty())
        assertEquals(setOf("2027-01-07"), chosen.map { it.date }.toSet())
    }

    @Test
    fun aTouristAddedInTheBookingShowsAmongItsNames() {
        val detail = openDetail("5101")
        val names = detail.findViewById<RecyclerView>(R.id.apnames)
        awaitUntil("the served tourists") { names.adapter?.itemCount == 2 }
        // none of them on the order yet, so the booking is not full
        assertEquals(View.GONE, detail.findViewById<View>(R.id.already_full).visibility)
        detail.findViewById<View>(R.id.addTourist).performClick()
        val form = ShadowDialog.getLatestDialog()
        form.findViewById<EditText>(R.id.name).setText("李四")
        form.findViewById<EditText>(R.id.iphone).setText("13811112222")
        form.findViewById<View>(R.id.save).performClick()
        awaitUntil("the added tourist") { names.adapter?.itemCount == 3 }
        assertFalse(form.isShowing)
    }

    @Test
    fun aBookingWithAPickedTouristIsConfirmed() {
        val detail = openDetail("5107")
        tap("预约")
        tap("01-05")
        tap("李明")
        // the booking sheet had no confirm: its submit (bindNoCustomerSubmit) was joined to no view
        tap("确认预约")
        assertTrue(toasts().contains("预约成功"))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.appoint_layout).visibility)
        // the reloaded order reads its booked day, no longer 待预约 with its 预约
        awaitUntil("the booked order reloaded") { detail.findViewById<TextView>(R.id.tv_order_status).text.toString() == "已预约" }
        assertEquals("2027-01-05 周二", detail.findViewById<TextView>(R.id.validtime).text.toString())
        assertTrue(detail.findViewById<View>(R.id.check_appoint).isShown)
        assertFalse(detail.findViewById<View>(R.id.appointment).isShown)
    }

    @Test
    fun theBookingOrderCountsItsPortionsUsedAndRefunded() {
        val detail = openDetail("5107")
        // the refunded and refunding portions are summed (0 and 0 read 0, not "00")
        assertEquals("1份（已核销0份，已退/退款中0份）", detail.findViewById<TextView>(R.id.buy_count).text.toString())
    }
}
