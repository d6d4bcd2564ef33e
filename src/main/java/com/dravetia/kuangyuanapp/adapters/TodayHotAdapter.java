/*
 * Shows a list with one header row and then one row per month of hot entries. Each month row gets
 * its entries from the month's data list. When that list has an odd number of entries, the first
 * one is shown as a large card and the rest go to a nested TodayHotSmallAdapter; otherwise every
 * entry goes to the nested adapter. Adapter position 0 is always the header, so list index equals
 * position minus one. The caller's list is kept and changed in place by the IRVAdapter methods,
 * and each change redraws everything with notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetTodayHotBody;
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity;
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.web.WebUtils;

import java.util.List;

/**
 * Implements IRVAdapter so a refresh list can push data through setNewData, addData, removeAll and
 * remove, and can reach the underlying adapter through getAdapter.
 */
public class TodayHotAdapter extends RecyclerView.Adapter<TodayHotAdapter.TodayHotAdapterHolder> implements IRVAdapter {

    private Context context;
    /**
     * Holds the caller's list itself, so the caller and this adapter see the same contents. The
     * list must be mutable because addAll, clear and remove are called on it.
     */
    private List<GetTodayHotBody.MonthDataBean> list;
    private String baseUrl;

    /**
     * These two view types are only compared inside this adapter; getItemViewType picks the type
     * and onCreateViewHolder reads it.
     */
    private static final int TYPE_HEAD = 20;
    private static final int TYPE_LIST = 21;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public TodayHotAdapter(Context context, List<GetTodayHotBody.MonthDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetTodayHotBody.MonthDataBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TodayHotAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header layout lacks the item views, so it gets a HeadAdapter holder, whose
        // constructor skips every findViewById lookup.
        if (viewType == TYPE_HEAD) {
            return new HeadAdapter(LayoutInflater.from(context).inflate(R.layout.layout_tab_hot_head, parent, false));
        } else {
            return new TodayHotAdapter.TodayHotAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_tab_today_hot, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TodayHotAdapterHolder holder, int position) {
        // position 0 is the header, list items start at 1
        if (position != 0) {
            // Example: position 3 binds list index 2. The header holder is never bound, which
            // keeps setData away from its null fields.
            holder.setData(baseUrl, list.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header (count 1).
        return list.size() + 1;
    }

    @Override
    public void setNewData(List items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The argument is ignored and every item is cleared.
     */
    @Override
    public void removeAll(List items) {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object item) {
        // Removes the first element equal to item; the list is redrawn even when nothing matched.
        list.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list, not a copy, so changes made through it bypass
        // notifyDataSetChanged.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_LIST;
    }

    /**
     * Holder for a month row; the one-argument constructor looks up all views and the two-argument
     * one leaves them null.
     */
    public static class TodayHotAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_big_pic;
        TextView tv_title;
        TextView tv_day;
        TextView tv_month;
        TextView tv_month_en;
        RecyclerView rv_small_pic;
        ConstraintLayout c_big;

        public TodayHotAdapterHolder(@NonNull View itemView) {
            super(itemView);
            iv_big_pic = itemView.findViewById(R.id.iv_big_pic);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_month_en = itemView.findViewById(R.id.tv_month_en);
            rv_small_pic = itemView.findViewById(R.id.rv_small_pic);
            c_big = itemView.findViewById(R.id.c_big);
            // Turns off nested scrolling so the inner list does not scroll on its own inside the
            // outer list.
            rv_small_pic.setNestedScrollingEnabled(false);
        }

        // Used by the header, which has none of the item views
        public TodayHotAdapterHolder(@NonNull View itemView, int type) {
            super(itemView);
        }

        /**
         * The parity of the entry count picks the layout. With 3 entries, entry 0 fills the large
         * card and entries 1 and 2 go to the small list. With 4 entries, or 0, the card is hidden
         * and every entry goes to the small list. get(0) is only reached when the count is odd, so
         * the list always has at least one entry there.
         */
        public void setData(final String baseUrl, final GetTodayHotBody.MonthDataBean body) {
            tv_month.setText(body.getMonth());
            tv_month_en.setText(Utils.getEnglishMonth(body.getMonth()));
            if (body.getData().size() % 2 == 1) {
                c_big.setVisibility(View.VISIBLE);
                tv_day.setText(body.getData().get(0).getDay());
                tv_title.setText(body.getData().get(0).getTitle());
                GlideUtils.loadImageRound(itemView.getContext(), body.getData().get(0).getThumb(), iv_big_pic, 5);
                c_big.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(body.getData().get(0));
                    }
                });
                // subList is a view over the month's data, so any change the small adapter makes
                // to its list also changes body's data.
                rv_small_pic.setAdapter(new TodayHotSmallAdapter(itemView.getContext(), body.getData().subList(1, body.getData().size()), baseUrl));

                // Touches on the inner list are passed to the row's own onTouchEvent, and its
                // return value decides whether they are consumed. The even branch does not clear
                // this listener, so a recycled holder keeps it.
                rv_small_pic.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return itemView.onTouchEvent(event);
                    }
                });

            } else {
                c_big.setVisibility(View.GONE);
                rv_small_pic.setAdapter(new TodayHotSmallAdapter(itemView.getContext(), body.getData(), baseUrl));
            }
        }

        /**
         * join_type 2 opens video detail, 3 opens guide detail and 1 opens a case detail page,
         * each keyed by mode_id; any other value does nothing.
         */
        private void jump(GetTodayHotBody.MonthDataBean.DataBean DataBean) {
            if (DataBean.getJoin_type() == 2) {
                VideoDetailActivity.Companion.start(DataBean.getMode_id());
            } else if (DataBean.getJoin_type() == 3) {
                GuideDetailActivity.Companion.start(DataBean.getMode_id());
            } else if (DataBean.getJoin_type() == 1) {
                WebUtils.goToCaseDetail(DataBean.getMode_id());
            }
        }
    }

    /**
     * Header holder. The int given to the two-argument constructor is ignored, and its view fields
     * stay null.
     */
    public static class HeadAdapter extends TodayHotAdapterHolder {
        public HeadAdapter(View itemView) {
            super(itemView, 1);
        }
    }
}
