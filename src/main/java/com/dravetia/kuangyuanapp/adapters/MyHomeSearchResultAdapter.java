/*
 * Shows home search results in a RecyclerView, each row a rounded thumbnail with a title and an
 * address, and opens SearchHouseStyleActivity for the home id of the tapped row. The adapter holds
 * the caller's list by reference, so every add, clear or remove changes that list and then calls
 * notifyDataSetChanged to redraw all rows. The IRVAdapter methods let the pull-to-refresh library
 * replace, append or clear data through the same list, and getAdapter hands this instance back to
 * it.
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
import com.dravetia.kuangyuanapp.http.response.GetSearchMyHomeBody;
import com.dravetia.kuangyuanapp.ui.myhome.SearchHouseStyleActivity;

import java.util.List;

public class MyHomeSearchResultAdapter extends RecyclerView.Adapter<MyHomeSearchResultAdapter.RecommendAdapterHolder> implements IRVAdapter {


    private Context context;
    private List<GetSearchMyHomeBody.HomeDataBean> list;
    private String baseUrl;

    /**
     * Only rows bound after this call get the new value, because nothing is redrawn here.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public MyHomeSearchResultAdapter(Context context, List<GetSearchMyHomeBody.HomeDataBean> list, String baseUrl) {
        this.context = context;
        // The list is kept, not copied, so it must be mutable: addItems and the IRVAdapter methods
        // add to it and clear it in place.
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetSearchMyHomeBody.HomeDataBean> getIndexBodies) {
        list.addAll(getIndexBodies);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHomeSearchResultAdapter.RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_my_home_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHomeSearchResultAdapter.RecommendAdapterHolder holder, int position) {
        // Each bind replaces the row's click listener, so a recycled view never keeps the listener
        // of the item it showed before.
        holder.setData(baseUrl, list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHouseStyleActivity.Companion.start(list.get(position).getHome_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List list) {
        // The list is cleared before the argument is copied in, so the argument must be a
        // different list object from the one held here, or the result is empty.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List list) {
        // Every row is cleared, whatever list is passed.
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object o) {
        list.remove(o);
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


        ImageView iv_img;
        TextView tv_name;
        TextView tv_addr;

        public RecommendAdapterHolder(View itemView) {
            super(itemView);

            iv_img = (ImageView)itemView.findViewById(R.id.iv_img);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_addr = (TextView)itemView.findViewById(R.id.tv_addr);
        }


        public void setData(String baseUrl, GetSearchMyHomeBody.HomeDataBean data) {
            // Loads the bean's thumb URL into the image view through GlideUtils, with a corner
            // value of 5.
            GlideUtils.loadImageRound(itemView.getContext(), data.getThumb(), iv_img, 5);
            tv_name.setText(data.getTitle());
            tv_addr.setText(data.getAddr());
        }


    }
}
