/*
 * Shows video cards: a thumbnail, the author's avatar, the title, the designer's name and a view
 * count with an icon to its right. The rows have no click handling. The caller's list is kept and
 * changed in place by the IRVAdapter methods, and each change redraws the list with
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
import com.dravetia.kuangyuanapp.http.response.GetVideoBody;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.widget.AppTextUtils;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.RecommendAdapterHolder> implements IRVAdapter {
    private Context context;
    /**
     * Holds the caller's list itself, so it must be mutable and is shared with the caller.
     */
    private List<GetVideoBody.VideoDataBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public VideoAdapter(Context context, List<GetVideoBody.VideoDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetVideoBody.VideoDataBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same item_recommend layout, with one view type.
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position) {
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
        // The argument is ignored and every video is cleared.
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


    /**
     * Holder for a video card; all views are looked up once, when the holder is created.
     */
    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        ImageView iv_head;
        TextView tv_recommend_text;
        TextView tv_name;
        TextView tv_like_num;

        public RecommendAdapterHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_recommend_text = itemView.findViewById(R.id.tv_recommend_text);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_like_num = itemView.findViewById(R.id.tv_like_num);
        }

        public void setData(final String baseUrl, GetVideoBody.VideoDataBean body) {
            // The thumbnail and the avatar both load through loadImageCorner, so they share the
            // same corner treatment.
            GlideUtils.loadImageCorner(itemView.getContext(), body.getThumb(), iv_img);
            GlideUtils.loadImageCorner(itemView.getContext(), body.getFace(), iv_head);
            tv_recommend_text.setText(body.getTitle());
            tv_name.setText(body.getDesigner());
            // The raw view count is formatted by AppTextUtils.getLike before it is displayed.
            tv_like_num.setText(AppTextUtils.getLike(body.getViews()));
            // The icon is set again on every bind and drawn to the right of the count; 5 is passed
            // as the last argument.
            Utils.setTextDrawableRight(tv_like_num, R.drawable.ic_view, 5);
        }
    }
}
