/*
 * Binds one DailyPrice row of the apdates list: a month-day label, a day name, a selection
 * highlight, a click handler and a disabled look. Selection is stored on the DailyPrice objects
 * themselves. A click clears isSelect on every entry in the adapter list, sets it on this one and
 * redraws, so a click leaves exactly one row highlighted. Today and tomorrow come from Calendar
 * boxes supplied by the caller and are compared by calendar day.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse
import com.dravetia.kuangyuanapp.utils.time.TimeUtils

import java.util.Calendar

import kotlin.jvm.internal.Ref

class PftDayCallback(
    private val today: Ref.ObjectRef<Calendar>,
    private val tommorow: Ref.ObjectRef<Calendar>,
    private val fragment: OrderDetailFragment,
) : CommonListCutomAdapter.CallBack<GetPftDatesResponse.DailyPrice> {
    override fun call(body: GetPftDatesResponse.DailyPrice, v: View) {
        val all = v.findViewById<ConstraintLayout>(com.just.agentwebX5.R.id.all)
        val iconName = v.findViewById<TextView>(R.id.icon_name)
        val iconDate = v.findViewById<TextView>(R.id.icon_date)
        val allIcon = v.findViewById<ImageView>(R.id.all_icon)
        try {
            // For a value split on '-' into three parts, only the second and third are shown; a
            // value with fewer parts throws, and the dropped exception leaves the label with
            // whatever text the view already had.
            val date = body.date.split("-")

            iconDate.text = date[1] + "-" + date[2]
        } catch (e: Exception) {
        }
        var c = Calendar.getInstance()
        c?.time = TimeUtils.string2Date(body.date, TimeUtils.DEFAULT_YMD)
        // Today and tomorrow take priority; any other day gets a weekday name from DAY_OF_WEEK.
        if (TimeUtils.isSameDay(c, today.element)) {
            iconName.text = "今天"
        } else if (TimeUtils.isSameDay(c, tommorow.element)) {
            iconName.text = "明天"
        } else {
            var w: CharSequence =
                when (c.get(Calendar.DAY_OF_WEEK)) {
                    Calendar.SUNDAY -> {
                        "周日"
                    }
                    Calendar.MONDAY -> {
                        "周一"
                    }
                    Calendar.TUESDAY -> {
                        "周二"
                    }
                    Calendar.WEDNESDAY -> {
                        "周三"
                    }
                    Calendar.THURSDAY -> {
                        "周四"
                    }
                    Calendar.FRIDAY -> {
                        "周五"
                    }
                    Calendar.SATURDAY -> {
                        "周六"
                    }
                    else -> {
                        "未知"
                    }
                }
            iconName.text = w
        }
        if (body.isSelect) {
            all.background =
                fragment.requireContext().getDrawable(R.drawable.shadow_bornor_orange_pft)
            allIcon.show()
        } else {
            all.background =
                fragment.requireContext().getDrawable(R.drawable.shadow_bornor_stroke_gray_10dp)
            allIcon.hide()
        }
        // Attached on every bind, replacing the listener left by an earlier bind of a reused view.
        v.setOnClickListener {
            (fragment.requireView().findViewById<RecyclerView>(R.id.apdates).adapter as CommonListCutomAdapter<GetPftDatesResponse.DailyPrice>).list.forEach {
                it.isSelect = false
            }
            body.isSelect = true
            (fragment.requireView().findViewById<RecyclerView>(R.id.apdates).adapter as CommonListCutomAdapter<GetPftDatesResponse.DailyPrice>).notifyDataSetChanged()
        }
        // This must follow setOnClickListener, which makes the view clickable again; set after it,
        // a disabled row stays unclickable.
        if (body.storage == "0" || body.storage == "-2" || body.remain == "0") {
            v.alpha = 0.4f
            v.isClickable = false
        } else {
            v.alpha = 1f
            v.isClickable = true
        }
    }

}
