/*
 * Applies a day chosen in the popup calendar back to the fragment's apdates list and then closes
 * the dialog. It reads day states from the list CalendarPopupCall built, shared through the
 * Ref.ObjectRef. Whenever a selected day is matched, every entry's isSelect is cleared first, so
 * exactly one DailyPrice ends up flagged.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse
import com.dravetia.kuangyuanapp.widget.calendar.CalendarList
import com.dravetia.kuangyuanapp.widget.calendar.DateBean

import kotlin.jvm.internal.Ref

class DateSelectedListener(
    private val fragment: OrderDetailFragment,
    private val datelist: Ref.ObjectRef<List<DateBean>>,
    private val dialog: Dialog,
) : CalendarList.OnSingleDateSelected {
    override fun selected(startDate: String) {
        // Counts every adapter entry, matched or not, so it equals that row's position for
        // scrollToPosition; with three rows and the second one selected, the list scrolls to 1.
        var index = 0
        (fragment.requireView().findViewById<RecyclerView>(R.id.apdates).adapter as CommonListCutomAdapter<GetPftDatesResponse.DailyPrice>).list.forEach { daily ->
            var item = datelist.element.find {
                it.now == daily.date
            }
            item?.let {
                if (item.itemState == DateBean.ITEM_STATE_SELECTED) {
                    (fragment.requireView().findViewById<RecyclerView>(R.id.apdates).adapter as CommonListCutomAdapter<GetPftDatesResponse.DailyPrice>).list.forEach {
                        it.isSelect = false
                    }
                    daily.isSelect = true
                    (fragment.requireView().findViewById<RecyclerView>(R.id.apdates).adapter as CommonListCutomAdapter<GetPftDatesResponse.DailyPrice>).notifyDataSetChanged()
                    fragment.requireView().findViewById<RecyclerView>(R.id.apdates).scrollToPosition(index)
                }
            }
            index++
        }
        // The dialog closes even when no day is in the selected state, leaving the list unchanged.
        dialog.dismiss()
    }

}
