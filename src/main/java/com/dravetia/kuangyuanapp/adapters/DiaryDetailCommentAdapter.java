/*
 * Lists the comments on a diary entry, giving every row the entry's item_id along with its comment
 * bean through DiaryDetailCommentHolder.setData. It implements the typed IRVAdapter, so the data
 * methods take lists of comment beans and edit the list passed to the constructor in place before
 * calling notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailCommentBody;

import java.util.List;

public class DiaryDetailCommentAdapter extends RecyclerView.Adapter<DiaryDetailCommentHolder> implements IRVAdapter<GetDiaryDetailCommentBody.CommentBean> {


    private List<GetDiaryDetailCommentBody.CommentBean> list;
    Context context;
    /**
     * The same id is passed to the holder for every row. It is fixed at construction, since no
     * setter is shown.
     */
    private String item_id;

    public DiaryDetailCommentAdapter(String item_id, List<GetDiaryDetailCommentBody.CommentBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.item_id = item_id;
    }

    @Override
    public DiaryDetailCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The rows reuse the item_work_site_detail_comment layout, inflated with attachToRoot
        // false as RecyclerView requires.
        return new DiaryDetailCommentHolder(LayoutInflater.from(context).inflate(R.layout.item_work_site_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(DiaryDetailCommentHolder holder, final int position) {
        holder.setData(item_id, list.get(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List<GetDiaryDetailCommentBody.CommentBean> data) {
        // Clears before adding, so the list ends up holding only the new data.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<GetDiaryDetailCommentBody.CommentBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<GetDiaryDetailCommentBody.CommentBean> data) {
        // The argument is not used, and every comment is removed.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(GetDiaryDetailCommentBody.CommentBean o) {
        // Drops the first comment equal to o, and notifies even when nothing matched.
        list.remove(o);
        notifyDataSetChanged();
    }

    @Override
    public List<GetDiaryDetailCommentBody.CommentBean> getData() {
        // Returns the backing list itself, so changes made to it through this reference affect the
        // adapter directly.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }
}
