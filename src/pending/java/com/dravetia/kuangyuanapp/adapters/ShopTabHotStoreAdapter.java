// Placeholder (signatures only) until the adapters part brings adapters/ShopTabHotStoreAdapter.java into the build.
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody;
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;

import java.util.List;

public class ShopTabHotStoreAdapter extends RecyclerView.Adapter<ShopTabHotStoreAdapter.RecommendAdapterHolder> implements IRVAdapter {
    public ShopTabHotStoreAdapter(Context context, List<GetShopHotStoreBody.ShopsBean> list, String baseUrl) {
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void setNewData(List data) {
    }

    @Override
    public void addData(List data) {
    }

    @Override
    public void removeAll(List data) {
    }

    @Override
    public void remove(Object item) {
    }

    @Override
    public List getData() {
        return null;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        public RecommendAdapterHolder(View itemView) {
            super(itemView);
        }
    }
}
