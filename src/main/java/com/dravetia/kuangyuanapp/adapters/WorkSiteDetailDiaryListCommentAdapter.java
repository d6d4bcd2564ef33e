/*
 * Lists the comments under one diary entry. The adapter keeps the status, site id and entry item
 * id that are common to every row, and passes them with each comment bean to
 * WorkSiteDetailDiaryListCommentHolder.setData. The IRVAdapter methods edit the shared list in
 * place and redraw every row.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailDiaryListBody;

import java.util.List;

/**
 * 工地日志评论列表
 */
public class WorkSiteDetailDiaryListCommentAdapter extends RecyclerView.Adapter<WorkSiteDetailDiaryListCommentHolder> implements IRVAdapter<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean> {
    /**
     * Holds the caller's list reference, not a copy.
     */
    private List<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean> list;
    Context context;
    private String item_id;
    private String site_id;
    private String status;


    /**
     * Parameters come in the order status, site_id, item_id, matching the holder's setData, but
     * not the diary adapter's site_id-first order.
     */
    public WorkSiteDetailDiaryListCommentAdapter(String status,String site_id,String item_id,List<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.site_id=site_id;
        this.item_id=item_id;
        this.status=status;
    }

    @Override
    public WorkSiteDetailDiaryListCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkSiteDetailDiaryListCommentHolder(LayoutInflater.from(context).inflate(R.layout.item_work_site_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(WorkSiteDetailDiaryListCommentHolder holder, int position) {
        // The three shared ids are forwarded unchanged, so a reply from any row targets the same
        // site and entry.
        holder.setData(status,site_id,item_id,list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean> newData) {
        // The list is cleared first, so passing the same list object leaves it empty.
        this.list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean> newData) {
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean> allData) {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean object) {
        // Matches by equals. All rows are redrawn even when nothing was removed.
        list.remove(object);
        notifyDataSetChanged();
    }

    @Override
    public List<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean> getData() {
        // Returns the live list, so direct edits bypass notifyDataSetChanged.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

}
