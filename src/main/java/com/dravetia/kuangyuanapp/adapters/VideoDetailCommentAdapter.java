/*
 * Lists the top-level comments for one item and hands each row to VideoDetailCommentHolder
 * together with the item id, so reply actions inside the row know which item to post to. This is
 * the typed IRVAdapter variant over CommentsBean. Its mutators edit the caller's list in place and
 * then refresh all rows.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetVideoDetailCommentBody;

import java.util.List;

public class VideoDetailCommentAdapter extends RecyclerView.Adapter<VideoDetailCommentHolder> implements IRVAdapter<GetVideoDetailCommentBody.CommentsBean> {

    private List<GetVideoDetailCommentBody.CommentsBean> list;
    Context context;
    /**
     * Id of the item the comments belong to; it is fixed at construction and passed to every bound
     * row.
     */
    private String item_id;

    public VideoDetailCommentAdapter(String item_id, List<GetVideoDetailCommentBody.CommentsBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.item_id = item_id;
    }

    @Override
    public VideoDetailCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoDetailCommentHolder(LayoutInflater.from(context).inflate(R.layout.item_work_site_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoDetailCommentHolder holder, int position) {
        // The holder rebuilds its listeners and its nested reply adapter on each call.
        holder.setData(item_id, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void setNewData(List<GetVideoDetailCommentBody.CommentsBean> newData) {
        // Clear-then-add replaces all rows; if newData is this same list, it ends empty.
        list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<GetVideoDetailCommentBody.CommentsBean> newData) {
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<GetVideoDetailCommentBody.CommentsBean> newData) {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(GetVideoDetailCommentBody.CommentsBean o) {
        // Removes one element equal to o by equals, and the refresh runs even when nothing
        // matched.
        list.remove(o);
        notifyDataSetChanged();
    }

    @Override
    public List<GetVideoDetailCommentBody.CommentsBean> getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

}
