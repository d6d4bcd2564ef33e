package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody;

import java.util.List;

// Placeholder (signatures only) until adapters/ImageSmallShopPriceAdapter.java is brought into the build.
public class ImageSmallShopPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnSelectedListener {
        void onSelected(String path, int index);
    }

    public ImageSmallShopPriceAdapter(List<GetShopHotStoreBody.ShopsBean.GoodsBean> list, Context context) {
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
