package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.http.response.SubDetailResponse;

import java.util.List;

// Placeholder (signatures only) until adapters/ShopHomeTotalAdapter.java is brought into the build.
public class ShopHomeTotalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ShopHomeTotalAdapter(Activity context, List<SubDetailResponse.Menu> list, String baseUrl) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
