/*
 * Lists shop home sections, each a title above a nested grid of menu entries drawn by
 * ShopHomeMenuAdapter. It implements IRVAdapter so a refreshing list can replace, append, clear or
 * remove rows. Every mutation works directly on the list passed to the constructor and then calls
 * notifyDataSetChanged, so the caller's list and the adapter always hold the same rows.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.SubDetailResponse;

import java.util.List;

public class ShopHomeTotalAdapter extends RecyclerView.Adapter<ShopHomeTotalAdapter.RecommendAdapterHolder> implements IRVAdapter {
    private Activity context;
    private List<SubDetailResponse.Menu> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public ShopHomeTotalAdapter(Activity context, List<SubDetailResponse.Menu> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Appends into the caller's own list, then redraws every row.
     */
    public void addItems(List<SubDetailResponse.Menu> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.shophome_total_item_layout, parent, false), context);
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears first, then copies the argument in. If the argument is the same object as the current
     * list, the clear also empties the argument and the adapter ends up with no rows.
     */
    @Override
    public void setNewData(List list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The argument is not read; every row is dropped.
     */
    @Override
    public void removeAll(List list) {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object obj) {
        // Removes the first element equal to obj; when nothing matches, the list is unchanged but
        // still redrawn.
        list.remove(obj);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        public Context context;
        public TextView title;
        public RecyclerView rv_base;

        public RecommendAdapterHolder(View itemView, Activity activity) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            rv_base = itemView.findViewById(R.id.rv_base);
            context = activity;
        }

        public void setData(String baseUrl, SubDetailResponse.Menu body) {
            title.setText(body.name);
            // A new inner menu adapter is built on every bind from the section's menus, using the
            // holder's activity and an empty base url.
            rv_base.setAdapter(new ShopHomeMenuAdapter(context, body.menus, ""));
        }
    }
}
