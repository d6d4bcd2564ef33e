/*
 * Inflates one item_video_detail row per VideosBean in the list it is given, for a RecyclerView
 * driven through IRVAdapter. As in the other video adapters, the list is held by reference. Every
 * mutator changes it in place and then calls notifyDataSetChanged, so the row count is read again
 * and all rows are rebound.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetVideoListBody;

import java.util.List;

public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.RecommendAdapterHolder> implements IRVAdapter {

    private Context context;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * This is the caller's list object, and getData hands back this same instance.
     */
    private List<GetVideoListBody.VideosBean> list;

    public VideoDetailAdapter(Context context, List<GetVideoListBody.VideosBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetVideoListBody.VideosBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_video_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void setNewData(List newData) {
        // Full replacement; passing the backing list itself leaves it empty, because clear runs
        // before addAll reads it.
        list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List newData) {
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List newData) {
        // Clears everything regardless of the argument.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object o) {
        // Removes the first equal element only; if there is no match, the list stays as it was but
        // the refresh still runs.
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


        public RecommendAdapterHolder(View itemView) {
            super(itemView);

        }
    }
}
