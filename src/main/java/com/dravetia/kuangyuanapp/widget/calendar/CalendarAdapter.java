/*
 * Draws DateBean cells in a 7-column grid: spans() gives a month title the whole row and every
 * other cell one column. onBindViewHolder resets each recycled TextView, then styles it by
 * itemType and itemState, and wires a click only for enabled days. The owning list fills data,
 * changes states in its click handler and calls notifyDataSetChanged, so the adapter keeps no
 * selection of its own.
 */
package com.dravetia.kuangyuanapp.widget.calendar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of CalendarList and DoubleCalendarList: a month title spans the week, a day shows its
 * number (and its price when it has one) coloured by its state; a tap on an enabled day is
 * reported to the list.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.Holder> {
    public List<DateBean> data = new ArrayList<>();
    private final OnDayClick onDayClick;

    interface OnDayClick {
        void onDayClick(DateBean bean);
    }

    CalendarAdapter(OnDayClick onDayClick) {
        this.onDayClick = onDayClick;
    }

    GridLayoutManager.SpanSizeLookup spans() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 7 matches the span count of the GridLayoutManager in both lists, so the cell
                // after a title starts a new week row.
                return data.get(position).itemType == DateBean.ITEM_TYPE_MONTH ? 7 : 1;
            }
        };
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        // 10 dp in pixels: at density 2.0 this is 20 px above and below the text.
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DateBean bean = data.get(position);
        TextView cell = (TextView) holder.itemView;
        // A recycled view keeps the listener and colours of its last item, so they are cleared
        // first; otherwise an empty or disabled cell could still react to taps or show an old
        // colour.
        cell.setOnClickListener(null);
        cell.setBackgroundColor(Color.TRANSPARENT);
        cell.setTextColor(Color.BLACK);
        if (bean.itemType == DateBean.ITEM_TYPE_MONTH) {
            cell.setText(bean.now);
            return;
        }
        if (bean.itemType == DateBean.ITEM_TYPE_EMPTY) {
            cell.setText("");
            return;
        }
        // Both the price and its retail_price must exist: day 5 priced 120 shows 5, a line break
        // and ¥120; without a price only the day number shows.
        String price = bean.dailyPrice != null && bean.dailyPrice.retail_price != null ? "\n¥" + bean.dailyPrice.retail_price : "";
        cell.setText(bean.day + price);
        if (bean.itemState == DateBean.ITEM_STATE_DISABLE) {
            cell.setTextColor(Color.LTGRAY);
            return;
        }
        if (bean.itemState == DateBean.ITEM_STATE_SELECTED) {
            cell.setBackgroundColor(Color.RED);
            cell.setTextColor(Color.WHITE);
        } else if (bean.itemState == DateBean.ITEM_STATE_RANGE) {
            cell.setBackgroundColor(Color.parseColor("#FFE4E4"));
        }
        // Disabled days returned above, so only normal, selected and range days are clickable.
        cell.setOnClickListener(v -> onDayClick.onDayClick(bean));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
