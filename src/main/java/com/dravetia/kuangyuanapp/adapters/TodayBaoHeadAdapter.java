/*
 * Shows catalog tabs from TodayBaoCatalogBody items, drawing each one either in its selected
 * container or as a plain label, depending on isSelect. A tap clears isSelect on every item and
 * hands the tab's cate_name and position to the OnItemClickListener given at construction. Marking
 * the new selection and redrawing, through setData or a notify call, are left to that listener.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.TodayBaoCatalogBody;

import java.util.ArrayList;
import java.util.List;

public class TodayBaoHeadAdapter extends RecyclerView.Adapter<TodayBaoHeadAdapter.TodayBaoHeadHolder> {

    private Context context;
    /**
     * Starts empty so the count is 0 until setData; setData swaps in the caller's list by
     * reference, so a null argument fails on the next count.
     */
    private List<TodayBaoCatalogBody> todayBaoCatalogBodyList = new ArrayList<>();
    /**
     * Called without a null check on each tap, so it must be set.
     */
    public OnItemClickListener onItemClickListener;

    public TodayBaoHeadAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<TodayBaoCatalogBody> todayBaoCatalogBodyList) {
        this.todayBaoCatalogBodyList = todayBaoCatalogBodyList;
        notifyDataSetChanged();
    }

    public class TodayBaoHeadHolder extends RecyclerView.ViewHolder {
        TextView tv_bao_sel;
        TextView tv_bao_unsel;
        RelativeLayout rl_bao_sel;

        public TodayBaoHeadHolder(View v) {
            super(v);
            rl_bao_sel = v.findViewById(R.id.rl_bao_sel);
            tv_bao_sel = v.findViewById(R.id.tv_bao_sel);
            tv_bao_unsel = v.findViewById(R.id.tv_bao_unsel);
        }

        public void setData(TodayBaoCatalogBody info, int position) {
            tv_bao_sel.setText(info.cate_name);
            tv_bao_unsel.setText(info.cate_name);
            // Exactly one of the selected container and the plain label is visible; GONE keeps the
            // hidden one from taking space.
            if (info.isSelect) {
                rl_bao_sel.setVisibility(View.VISIBLE);
                tv_bao_unsel.setVisibility(View.GONE);
            } else {
                rl_bao_sel.setVisibility(View.GONE);
                tv_bao_unsel.setVisibility(View.VISIBLE);
            }
            // Clears every flag before reporting the tap; nothing here redraws the rows, so the
            // old selection still shows until the adapter is notified.
            itemView.setOnClickListener(v -> {
                for (int i = 0; i < todayBaoCatalogBodyList.size(); i++) {
                    todayBaoCatalogBodyList.get(i).isSelect = false;
                }
                onItemClickListener.onItemClick(info.cate_name, position);
            });

        }
    }

    @NonNull
    @Override
    public TodayBaoHeadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TodayBaoHeadHolder(LayoutInflater.from(context).inflate(R.layout.item_today_bao_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TodayBaoHeadHolder holder, int position) {
        holder.setData(todayBaoCatalogBodyList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return todayBaoCatalogBodyList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String cate_name, int position);
    }
}
