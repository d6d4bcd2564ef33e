/*
 * Binds guide-detail comments to RecyclerView rows, handing each row the item ID given at
 * construction together with its comment. The list is held by reference and changed in place by
 * the IRVAdapter methods, each followed by a full notifyDataSetChanged, so callers holding getData
 * see the live contents.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetGuideDetailBody;

import java.util.List;

public class ArticleDetailCommentAdapter extends RecyclerView.Adapter<ArticleDetailCommentHolder> implements IRVAdapter<GetGuideDetailBody.CommentsBean> {

    private List<GetGuideDetailBody.CommentsBean> list;
    Context context;
    /**
     * The same ID for every row, forwarded to each holder on bind.
     */
    private String item_id;

    public ArticleDetailCommentAdapter(String item_id, List<GetGuideDetailBody.CommentsBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.item_id = item_id;
    }

    @NonNull
    @Override
    public ArticleDetailCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleDetailCommentHolder(LayoutInflater.from(context).inflate(R.layout.item_work_site_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleDetailCommentHolder holder, int position) {
        holder.setData(item_id, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List<GetGuideDetailBody.CommentsBean> newData) {
        list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<GetGuideDetailBody.CommentsBean> newData) {
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<GetGuideDetailBody.CommentsBean> data) {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(GetGuideDetailBody.CommentsBean remove) {
        // Removes only the first entry equal to the argument; does nothing if none matches.
        list.remove(remove);
        notifyDataSetChanged();
    }

    @Override
    public List<GetGuideDetailBody.CommentsBean> getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }
}
