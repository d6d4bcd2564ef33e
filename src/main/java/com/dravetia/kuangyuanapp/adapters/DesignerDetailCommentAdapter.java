/*
 * Renders designer reviews in a RecyclerView, one row per comment bean, inflated from
 * item_designer_detail_comment. onBindViewHolder hands each bean to the holder's setData, which
 * fills in the avatar, name, time and city, text, star rating and a badge view. The adapter keeps
 * the caller's list, and its data methods edit that list in place before calling
 * notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailCommentBody;
import com.dravetia.kuangyuanapp.utils.Utils;

import java.util.List;

public class DesignerDetailCommentAdapter extends RecyclerView.Adapter<DesignerDetailCommentAdapter.CompanyDetailCaseAdapterHolder> implements IRVAdapter {

    /**
     * This is the caller's list object, not a copy, so additions and removals made through this
     * adapter are visible to the caller.
     */
    private List<GetDesignerDetailCommentBody.CommentDataBean> list;
    private Context context;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public DesignerDetailCommentAdapter(Context context, List<GetDesignerDetailCommentBody.CommentDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetDesignerDetailCommentBody.CommentDataBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public static class CompanyDetailCaseAdapterHolder extends RecyclerView.ViewHolder {

        ImageView iv_head;
        ImageView youzhi;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        RatingBar rb_score;

        public CompanyDetailCaseAdapterHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            rb_score = itemView.findViewById(R.id.rb_score);
            youzhi = itemView.findViewById(R.id.youzhi);
        }

        /**
         * Every view is written on each bind. This matters because holders are recycled across
         * different comments.
         */
        public void setData(String baseUrl, GetDesignerDetailCommentBody.CommentDataBean commentBean) {
            // The avatar is loaded from getFace() through GlideUtils with the round-head style.
            GlideUtils.loadImageHeadRound(itemView.getContext(), commentBean.getFace(), iv_head);
            tv_name.setText(commentBean.getRealname());
            // The date and city are joined with one space, for example "A" and "B" give "A B". By
            // Java string concatenation, a null city shows as the word null.
            tv_time.setText(commentBean.getDateline()+" "+commentBean.getCity());
            tv_content.setText(commentBean.getContent());
            // The score is converted through Utils.getFloat before it reaches the RatingBar.
            rb_score.setRating(Utils.getFloat(commentBean.getScore()));
            // The youzhi view shows only when You_show is exactly the string "1". Any other value,
            // including null or "0", hides it. Both branches are set so that recycled rows do not
            // carry the badge over.
            if (commentBean.getYou_show()!=null&&"1".equals(commentBean.getYou_show())){
                youzhi.setVisibility(View.VISIBLE);
            }else {
                youzhi.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CompanyDetailCaseAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyDetailCaseAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_designer_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyDetailCaseAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List data) {
        // The list is cleared before the new data is added, so the result holds exactly the given
        // data.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List data) {
        // The argument is not used, and the whole list is emptied.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object o) {
        // Removes the first element equal to o, and notifies even when no element matched.
        list.remove(o);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list backing the adapter.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }
}
