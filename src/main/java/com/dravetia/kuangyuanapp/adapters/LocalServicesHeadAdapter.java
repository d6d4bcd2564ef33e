/*
 * Shows a row of service categories as tabs, and each tab is drawn in its selected or its
 * unselected form according to its isSelect flag. A tap clears isSelect on every item and hands
 * the tapped item's id and bound position to the listener. No item is marked selected here, and
 * views change only when rows are rebound, so the shown selection changes only after the list's
 * owner sets a flag and calls setData or a notify method.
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
import com.dravetia.kuangyuanapp.http.response2.ServiceCategoryBody;

import java.util.ArrayList;
import java.util.List;

public class LocalServicesHeadAdapter extends RecyclerView.Adapter<LocalServicesHeadAdapter.LocalServicesHeadHolder> {
    private Context context;
    /**
     * Starts empty, so the adapter shows no tabs until setData is called.
     */
    private List<ServiceCategoryBody> list = new ArrayList<>();

    /**
     * Keeps the caller's list instead of copying it, so click handling flips isSelect on the
     * caller's own objects.
     */
    public void setData(List<ServiceCategoryBody> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public LocalServicesHeadAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public LocalServicesHeadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocalServicesHeadHolder(LayoutInflater.from(context).inflate(R.layout.item_local_services_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocalServicesHeadHolder holder, int position) {
        holder.setData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class LocalServicesHeadHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_bao_sel;
        TextView tv_bao_sel;
        TextView tv_bao_unsel;

        public LocalServicesHeadHolder(@NonNull View itemView) {
            super(itemView);
            rl_bao_sel = itemView.findViewById(R.id.rl_bao_sel);
            tv_bao_sel = itemView.findViewById(R.id.tv_bao_sel);
            tv_bao_unsel = itemView.findViewById(R.id.tv_bao_unsel);
        }

        public void setData(ServiceCategoryBody serviceCategoryBody, int position) {
            tv_bao_sel.setText(serviceCategoryBody.cat_name);
            tv_bao_unsel.setText(serviceCategoryBody.cat_name);
            // Exactly one of the two forms is visible for each tab.
            if (serviceCategoryBody.isSelect) {
                rl_bao_sel.setVisibility(View.VISIBLE);
                tv_bao_unsel.setVisibility(View.GONE);
            } else {
                rl_bao_sel.setVisibility(View.GONE);
                tv_bao_unsel.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(v -> {
                for (int i = 0; i < list.size(); i++) list.get(i).isSelect = false;
                // position is the value from the last bind, captured by the lambda.
                onItemClickListener.onItemClick(serviceCategoryBody.id, position);
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String cat_id, int posi);
    }
}
