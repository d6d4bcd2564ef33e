/*
 * Single-day picker: a 7-column RecyclerView grid drawn by CalendarAdapter. A tap reaches
 * onDayClick through the adapter callback, which clears every earlier selection, marks the tapped
 * day, redraws and passes the day's yyyy-MM-dd string to the listener. days() only builds the
 * cells; they show once the caller puts them into getAdapter().data and notifies the adapter.
 */
package com.dravetia.kuangyuanapp.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Month calendar to pick a single day: the tapped day becomes the only selected one and the
 * listener gets its date (yyyy-MM-dd).
 */
public class CalendarList extends FrameLayout {
    private final RecyclerView recyclerView;
    private final CalendarAdapter adapter;
    private OnSingleDateSelected onSingleDateSelected;

    public CalendarList(Context context) {
        this(context, null);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new CalendarAdapter(this::onDayClick);
        GridLayoutManager manager = new GridLayoutManager(context, 7);
        // Without this lookup a month title would take a single column instead of a full row.
        manager.setSpanSizeLookup(adapter.spans());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public List<DateBean> days(String startDate, String endDate) {
        return DateBean.build(startDate, endDate);
    }

    private void onDayClick(DateBean bean) {
        for (DateBean d : adapter.data) {
            if (d.itemState == DateBean.ITEM_STATE_SELECTED) {
                d.itemState = DateBean.ITEM_STATE_NORMAL;
            }
        }
        bean.itemState = DateBean.ITEM_STATE_SELECTED;
        // The whole list is redrawn, as the cleared selection may be at any position.
        adapter.notifyDataSetChanged();
        // With no listener set, a tap still moves the selection.
        if (onSingleDateSelected != null) {
            onSingleDateSelected.selected(bean.now);
        }
    }

    public CalendarAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnSingleDateSelected(OnSingleDateSelected onSingleDateSelected) {
        this.onSingleDateSelected = onSingleDateSelected;
    }

    public interface OnSingleDateSelected {
        void selected(String startDate);
    }
}
