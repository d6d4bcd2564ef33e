/*
 * Fills a popup calendar with the days spanned by a price response and marks each day as selected,
 * disabled or normal. The states are copied from the DailyPrice entries held by the fragment's
 * apdates adapter, so the popup mirrors that row list rather than the response. The built day list
 * sits in a Ref.ObjectRef shared with DateSelectedListener, which reads it back when a day is
 * picked.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.widget.calendar.CalendarList
import com.dravetia.kuangyuanapp.widget.calendar.DateBean

import kotlin.jvm.internal.Ref

class CalendarPopupCall(
    private val discountResponse: GetPftDatesResponse,
    private val fragment: OrderDetailFragment,
) : CustomPopUpDialog.Call<String> {
    override fun init(view: Dialog) {
        view.findViewById<ImageView>(R.id.ivbackseupdate).setOnClickListener {
            view.dismiss()
        }
        val calendarList = view.findViewById<CalendarList>(R.id.calendar)
        // Boxed so that the same list reference can be handed to the selection listener at the end
        // of init.
        val datelist = Ref.ObjectRef<List<DateBean>>()
        // The range runs from the first to the last daily_price entry, so daily_price must hold at
        // least one entry or the indexing throws.
        datelist.element = calendarList.days(
            discountResponse.daily_price[0].date,
            discountResponse.daily_price[discountResponse.daily_price.size - 1].date
        )
        // Days are matched by exact string equality between price.date and date.now, and the first
        // match wins because of the break.
        datelist.element.forEach { date ->
            var isfind: Boolean = false
            for (price in (fragment.requireView().findViewById<RecyclerView>(R.id.apdates).adapter as CommonListCutomAdapter<GetPftDatesResponse.DailyPrice>).list) {
                if (price.date == date.now) {
                    date.dailyPrice = price
                    if (price.isSelect) {
                        date.itemState = DateBean.ITEM_STATE_SELECTED
                    } else if (price.storage == "0" || price.storage == "-2" || price.remain == "0") {
                        date.itemState = DateBean.ITEM_STATE_DISABLE
                    } else {
                        date.itemState = DateBean.ITEM_STATE_NORMAL
                    }
                    isfind = true
                    break
                }
            }
            if (!isfind) {
                //没找到，说明没有 置灰
                date.itemState = DateBean.ITEM_STATE_DISABLE
            }
        }
        calendarList.adapter.data.addAll(datelist.element)
        calendarList.setOnSingleDateSelected(DateSelectedListener(fragment, datelist, view))
    }

    override fun load(page: Int) {

    }

    override fun onItemClick(s: String, view: View, dialog: Dialog) {
    }
}
