/*
 * Shows GetMyMoneyScoreBody.ItemsBean entries as rows of content, date and signed value, and
 * implements IRVAdapter so code working through that interface can load, append, remove and read
 * its data. setNewData replaces the contents, addData appends, and getData exposes the live list.
 * Each row colours its value by sign.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody;

import java.util.ArrayList;
import java.util.List;

public class JiFenRecordAdapter extends RecyclerView.Adapter<JiFenRecordAdapter.JiFenRecordAdapterHolder> implements IRVAdapter<GetMyMoneyScoreBody.ItemsBean> {

    /**
     * The adapter's own list at first. setData swaps in the caller's list by reference, after
     * which setNewData, addData and the removal methods change that caller list.
     */
    private List<GetMyMoneyScoreBody.ItemsBean> itemsBean = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(String type, int position);
    }

    public JiFenRecordAdapter(Context context) {
        this.context = context;

    }

    @Override
    public void setNewData(List<GetMyMoneyScoreBody.ItemsBean> data) {
        // Clear followed by addAll copies the items in, so later changes to data itself do not
        // reach the adapter.
        itemsBean.clear();
        itemsBean.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<GetMyMoneyScoreBody.ItemsBean> data) {
        // Appends after the existing items; this method does not call notifyDataSetChanged itself.
        itemsBean.addAll(data);
    }

    /**
     * Clears every item; the data argument is not read.
     */
    @Override
    public void removeAll(List<GetMyMoneyScoreBody.ItemsBean> data) {
        itemsBean.clear();
        notifyDataSetChanged();
    }

    public void removeAll() {
        itemsBean.clear();
        notifyDataSetChanged();
    }

    public void setData(List<GetMyMoneyScoreBody.ItemsBean> list) {
        this.itemsBean = list;
        notifyDataSetChanged();

    }

    @Override
    public void remove(GetMyMoneyScoreBody.ItemsBean dat) {
        itemsBean.remove(dat);
        notifyDataSetChanged();
    }

    @Override
    public List<GetMyMoneyScoreBody.ItemsBean> getData() {
        return itemsBean;
    }

    @NonNull
    @Override
    public JiFenRecordAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JiFenRecordAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_jifen_record, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull JiFenRecordAdapterHolder holder, int position) {
        holder.setData(position, itemsBean.get(position));
    }


    @Override
    public int getItemCount() {
        return itemsBean.size();
    }

    /**
     * Hands back this adapter itself to IRVAdapter callers.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {

        return this;
    }

    public class JiFenRecordAdapterHolder extends RecyclerView.ViewHolder {
        View view_task_line;

        TextView tv_jifen_detail_name, tv_jifen_detail_date, tv_jifen_detail_score;


        public JiFenRecordAdapterHolder(@NonNull View itemView) {
            super(itemView);
            view_task_line = itemView.findViewById(R.id.view_task_line);
            tv_jifen_detail_name = itemView.findViewById(R.id.tv_jifen_detail_name);
            tv_jifen_detail_date = itemView.findViewById(R.id.tv_jifen_detail_date);
            tv_jifen_detail_score = itemView.findViewById(R.id.tv_jifen_detail_score);
        }

        public void setData(int position, GetMyMoneyScoreBody.ItemsBean bean) {
            // getVal is shown as text and then tested for a leading minus, so it must not be null;
            // for example, -20 gets the dark colour, and 15 or +15 gets orange.
            tv_jifen_detail_score.setText(bean.getVal());
            tv_jifen_detail_name.setText(bean.getContent());
            tv_jifen_detail_date.setText(bean.getDateline());
            // negative amounts are shown in dark text, gains in orange
            if (bean.getVal().startsWith("-")) {
                tv_jifen_detail_score.setTextColor(context.getResources().getColor(R.color.color_181818));
            } else {
                tv_jifen_detail_score.setTextColor(context.getResources().getColor(R.color.primary_orange));
            }
        }
    }

}
