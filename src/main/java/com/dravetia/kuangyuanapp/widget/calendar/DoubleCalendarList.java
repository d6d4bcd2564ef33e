/*
 * Range picker on the same grid and adapter as CalendarList. onDayClick updates startDate and
 * endDate, then restyles each day cell from them: the ends selected, days strictly between in
 * range, others normal; disabled and non-day cells keep their state. No listener is called, so
 * callers read getStartDate and getEndDate. olddays only builds cells, which the caller puts into
 * getAdapter().data.
 */
package com.dravetia.kuangyuanapp.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Month calendar to pick a range: the first tap picks the start day, a tap on a later day the end
 * (the days between are marked), a tap on an earlier day or after a complete range starts over.
 */
public class DoubleCalendarList extends FrameLayout {
    private final RecyclerView recyclerView;
    private final CalendarAdapter adapter;
    private DateBean startDate;
    /**
     * Null while only the start is picked; non-null means the range is complete.
     */
    private DateBean endDate;

    public DoubleCalendarList(Context context) {
        this(context, null);
    }

    public DoubleCalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new CalendarAdapter(this::onDayClick);
        GridLayoutManager manager = new GridLayoutManager(context, 7);
        manager.setSpanSizeLookup(adapter.spans());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public List<DateBean> olddays(String startDate, String endDate) {
        return DateBean.build(startDate, endDate);
    }

    private void onDayClick(DateBean bean) {
        // Starts over when nothing is picked, the range is complete, or the tap is before the
        // start: with the start on the 10th, a tap on the 8th makes the 8th the new start. Tapping
        // the start itself sets the end to that same day.
        if (startDate == null || endDate != null || bean.date.before(startDate.date)) {
            startDate = bean;
            endDate = null;
        } else {
            endDate = bean;
        }
        for (DateBean d : adapter.data) {
            if (d.itemType != DateBean.ITEM_TYPE_DAY || d.itemState == DateBean.ITEM_STATE_DISABLE) {
                continue;
            }
            if (d == startDate || d == endDate) {
                d.itemState = DateBean.ITEM_STATE_SELECTED;
            } else if (endDate != null && d.date.after(startDate.date) && d.date.before(endDate.date)) {
                d.itemState = DateBean.ITEM_STATE_RANGE;
            } else {
                d.itemState = DateBean.ITEM_STATE_NORMAL;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public DateBean getStartDate() {
        return startDate;
    }

    public DateBean getEndDate() {
        return endDate;
    }

    public CalendarAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
