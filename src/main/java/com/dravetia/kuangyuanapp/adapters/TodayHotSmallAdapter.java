/*
 * Shows a flat list of a month's hot entries, each with a rounded thumbnail, a day and a title.
 * Tapping an entry opens a detail screen chosen by its join type. TodayHotAdapter creates a new
 * instance on every bind and passes it either a subList or the whole data list of a month. The
 * list given here is kept and changed in place by the IRVAdapter methods, and each change calls
 * notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetTodayHotBody;
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity;
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity;
import com.dravetia.kuangyuanapp.web.WebUtils;

import java.util.List;

public class TodayHotSmallAdapter extends RecyclerView.Adapter<TodayHotSmallAdapter.TodayHotAdapterHolder> implements IRVAdapter {

    private Context context;
    /**
     * Holds the list it was given. When that list is a subList, changes here also land in the
     * parent month's data.
     */
    private List<GetTodayHotBody.MonthDataBean.DataBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public TodayHotSmallAdapter(Context context, List<GetTodayHotBody.MonthDataBean.DataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetTodayHotBody.MonthDataBean.DataBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TodayHotAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses a single view type, so every row inflates the same small-item layout.
        return new TodayHotAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_small_hot_today, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TodayHotAdapterHolder holder, int position) {
        // Positions map one to one onto list indices because there is no header.
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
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

    @Override
    public void removeAll(List items) {
        // The argument is ignored and every item is cleared.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list, not a copy.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }


    public static class TodayHotAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_title;
        TextView tv_day;

        public TodayHotAdapterHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public void setData(final String baseUrl, final GetTodayHotBody.MonthDataBean.DataBean body) {
            // 5 is passed to loadImageRound as its rounding argument, the same value the large
            // card uses.
            GlideUtils.loadImageRound(itemView.getContext(), body.getThumb(), iv_img, 5);
            tv_day.setText(body.getDay());
            tv_title.setText(body.getTitle());
            // Each bind sets a new listener in place of the old one, so a recycled row opens the
            // entry it is bound to now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(body);
                }
            });
        }
        /**
         * Uses the same mapping as TodayHotAdapter: join_type 2 opens video, 3 opens guide and 1
         * opens case detail by mode_id; any other value does nothing.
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
}
