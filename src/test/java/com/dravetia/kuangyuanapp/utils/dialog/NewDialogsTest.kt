/*
 * Robolectric tests for small confirmation and pick dialogs, each built as its caller builds it.
 * Every callback appends to calls, so one ordered list shows which buttons report and which stay
 * silent. CallPopUpDialog is checked through a PhoneEvent on the default EventBus.
 * CustomDatePicker's views are reached by their position under the content root.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.click
import com.dravetia.kuangyuanapp.event.PhoneEvent
import com.dravetia.kuangyuanapp.hostActivity
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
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
import android.os.Looper

/** The dialogs of utils.dialog written from their callers. */
@RunWith(RobolectricTestRunner::class)
class NewDialogsTest {
    private val activity = hostActivity()
    private val calls = mutableListOf<String>()

    @Test
    fun clearingHistoryAndReviewingAskFirst() {
        val del = DelSearchHistoryDialog(activity) { calls += "clear" }
        // The left button only closes the history dialog and the right one clears, so two presses
        // record one clear.
        del.show(); del.click(R.id.tv_dialog_left); del.show(); del.click(R.id.tv_dialog_right)
        val review = AcceptPopUpDialog(activity, object : AcceptPopUpDialog.AcceptResult {
            override fun pass(dialog: Dialog) { calls += "pass"; dialog.dismiss() }
            override fun fail(dialog: Dialog) { calls += "fail"; dialog.dismiss() }
        })
        // Left reports fail and right reports pass, and each callback dismisses the dialog itself.
        review.show(); review.click(R.id.tv_dialog_left); review.show(); review.click(R.id.tv_dialog_right)
        assertEquals(listOf("clear", "fail", "pass"), calls); assertFalse(review.isShowing)
    }

    @Test
    fun callAsksTheScreenToDial() {
        // The dialog does not dial; a subscriber receives the PhoneEvent it posts.
        val screen = object { @Subscribe fun on(e: PhoneEvent) { calls += "dial" } }
        EventBus.getDefault().register(screen)
        val d = CallPopUpDialog(activity)
        d.show(); d.click(R.id.call)
        // The subscriber is unregistered before the asserts, so a failure cannot leave it on the
        // default EventBus.
        EventBus.getDefault().unregister(screen)
        assertEquals(listOf("dial"), calls); assertFalse(d.isShowing)
    }

    @Test
    fun addressChangeTicksTheOrdersAddressAndHandsOverThePickedOne() {
        fun address(id: String, contact: String) = GetAddressBody.AddressBean().apply {
            addr_id = id; this.contact = contact; mobile = "138"; province_name = "浙江省"; city_name = "杭州市"; area_name = "西湖区"; addr = "文三路$id 号"
        }
        // The third argument is the order's current address id, so the row whose addr_id is 1
        // starts ticked.
        val d = EditAddressDialog(activity, listOf(address("1", "张三"), address("2", "李四")), "1", object : EditAddressDialog.CallBack {
            override fun sureEdit(addressId: String) { calls += "sure$addressId" }
            override fun delAddress(addressId: String) { calls += "del$addressId" }
        })
        d.show(); shadowOf(Looper.getMainLooper()).idle()
        val rows = d.findViewById<RecyclerView>(R.id.rv_edit_address)
        assertTrue(rows.getChildAt(0).findViewById<RadioButton>(R.id.rb_edit_address).isChecked)
        // Delete on row 2 reports del2 right away, with no confirmation step.
        rows.getChildAt(1).findViewById<View>(R.id.tv_edit_address_del).performClick()
        // Tapping the row ticks it, and sure then reports that row's id.
        rows.getChildAt(1).performClick()
        d.click(R.id.tv_edit_address_sure)
        assertEquals(listOf("del2", "sure2"), calls)
        // updateData replaces the list, so one address leaves one item.
        d.updateData(listOf(address("1", "张三"))); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, rows.adapter!!.itemCount)
    }

    @Test
    fun datePickerKeepsWithinItsRangeAndGivesTheDate() {
        // The two strings are the start and end bounds. showSpecificTime(false) leaves only the
        // date wheels, and the time asked for in show lies after the end bound.
        CustomDatePicker(activity, { calls += it }, "1971-01-01 00:00:00", "2024-05-20 10:00:00").apply {
            showSpecificTime(false); setIsLoop(true); show("2030-01-01 00:00:00")
        }
        val d = ShadowDialog.getLatestDialog()
        val wheels = (d.window!!.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
        assertEquals(3, wheels.childCount)
        // The wheels show the end bound's year, month and day, so a requested time beyond the
        // range is held at the end.
        assertEquals(listOf(2024, 5, 20), (0..2).map { (wheels.getChildAt(it) as NumberPicker).value })
        (wheels.getChildAt(2) as NumberPicker).value = 3
        // The bar is the root's child 0, and its child 1 confirms. The result is the chosen date
        // with the time zeroed because specific time is off.
        val bar = (d.window!!.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        (bar.getChildAt(1) as TextView).performClick()
        assertEquals(listOf("2024-05-03 00:00:00"), calls); assertFalse(d.isShowing)
    }
}
