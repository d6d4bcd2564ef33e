/*
 * Robolectric tests that drive two picker widgets inside a set-up AppCompatActivity. A
 * DoubleCalendarList is filled with the cells that olddays builds, then tapped through its
 * RecyclerView to check how the start and end dates are chosen and which state each day takes. A
 * WheelPicker is given mixed entries and then turned with turnTo, to check the shown labels and
 * that only a user-like turn reaches its listener.
 */
package com.dravetia.kuangyuanapp.widget

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.widget.calendar.DateBean
import com.dravetia.kuangyuanapp.widget.calendar.DoubleCalendarList
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickerWidgetsTest {
    /**
     * One activity per test instance gives the widgets a real Context and a window to attach to.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun rangeCalendarPicksStartThenEndAndStartsOverOnAnEarlierDay() {
        val calendar = DoubleCalendarList(activity)
        val days = calendar.olddays("2024-01-30", "2024-02-02")
        // month title, 2 empty cells (30 Jan is a Tuesday), 2 days; title, 4 empty cells, 2 days
        assertEquals(listOf("2024年01月", null, null, "2024-01-30", "2024-01-31", "2024年02月", null, null, null, null, "2024-02-01", "2024-02-02"), days.map { it.now })
        // The adapter gets the same DateBean objects as days, so the item states asserted later
        // are read from the cells that the taps changed.
        calendar.adapter.data.addAll(days)
        // Attaching the calendar to the window lets the RecyclerView lay out, which
        // findViewHolderForAdapterPosition needs.
        activity.setContentView(calendar)
        val rv: RecyclerView = calendar.recyclerView
        fun tap(now: String) {
            // Runs pending main-looper work, such as layout or refreshes after the last click,
            // before the holder is looked up. The !! fails the test if that day has no laid-out
            // holder.
            shadowOf(Looper.getMainLooper()).idle()
            rv.findViewHolderForAdapterPosition(days.indexOfFirst { it.now == now })!!.itemView.performClick()
        }
        tap("2024-01-30"); tap("2024-02-02")
        assertEquals("2024-01-30", calendar.startDate.now); assertEquals("2024-02-02", calendar.endDate.now)
        // Filtering out null dates drops the month titles and empty cells and leaves the four
        // days. The two ends are SELECTED and the two inner days are RANGE.
        assertEquals(listOf(DateBean.ITEM_STATE_SELECTED, DateBean.ITEM_STATE_RANGE, DateBean.ITEM_STATE_RANGE, DateBean.ITEM_STATE_SELECTED),
            days.filter { it.date != null }.map { it.itemState })
        // A third tap after a complete range makes that day the new start and clears the end.
        tap("2024-01-31")
        assertEquals("2024-01-31", calendar.startDate.now); assertNull(calendar.endDate)
    }

    @Test
    fun wheelShowsPickValuesAndReportsOnlyTheUsersTurn() {
        val wheel = WheelPicker(activity)
        val picks = mutableListOf<Int>()
        wheel.setOnItemSelectedListener { _, _, position -> picks += position }
        // Pick entries show their getKuangValue, and a plain String shows as itself.
        wheel.data = listOf(Pick("1", "杭州"), Pick("2", "宁波"), "其他")
        assertEquals(listOf("杭州", "宁波", "其他"), wheel.displayedValues.toList())
        // A selection made in code, even with the flag set to true, must not reach the listener.
        wheel.setSelectedItemPosition(2, true)
        assertEquals(2, wheel.currentItemPosition); assertEquals(emptyList<Int>(), picks)
        // turnTo is an extension on NumberPicker, so WheelPicker is one. It fires the picker's own
        // change notification, as a user's turn would.
        wheel.turnTo(1)
        assertEquals(listOf(1), picks)
    }

}
