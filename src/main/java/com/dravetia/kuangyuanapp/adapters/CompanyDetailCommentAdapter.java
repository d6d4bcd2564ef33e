/*
 * Shows company reviews from a shared list in item_company_detail_comment rows. Each row shows the
 * reviewer's avatar and name, a shortened date, an overall star rating, four sub-scores and the
 * review text. The constructor's list is kept by reference; every IRVAdapter hook changes it in
 * place and then calls notifyDataSetChanged to rebind all rows. Rows have no click handling. All
 * binding is done in the holder's setData, which also uses the accept field to decide whether the
 * score block is shown.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCommentBody;
import com.dravetia.kuangyuanapp.utils.Utils;

import java.util.List;

import per.wsj.library.AndRatingBar;

public class CompanyDetailCommentAdapter extends RecyclerView.Adapter<CompanyDetailCommentAdapter.CompanyDetailCommentAdapterHolder> implements IRVAdapter {

    private Context context;
    /**
     * This is the caller's own list object, so every hook below also changes the list the caller
     * passed in.
     */
    private List<GetCompanyDetailCommentBody.CommentsBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public CompanyDetailCommentAdapter(Context context, List<GetCompanyDetailCommentBody.CommentsBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Appends the items and rebinds every row; an empty argument still causes a full refresh.
     */
    public void addItems(List<GetCompanyDetailCommentBody.CommentsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CompanyDetailCommentAdapter.CompanyDetailCommentAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompanyDetailCommentAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_company_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyDetailCommentAdapter.CompanyDetailCommentAdapterHolder holder, final int position) {
        // All view updates happen in setData; nothing here depends on the position beyond choosing
        // the bean.
        holder.setData(baseUrl, list.get(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List data) {
        // Clears the held list and refills it, so the same list object stays shared with the
        // caller.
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
        // Clears every item; the argument is not read.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object listbean) {
        // Removes the first element that equals the argument. The rows are rebound even when
        // nothing matched.
        list.remove(listbean);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list, so changes made through it do not call notifyDataSetChanged.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * Holds a standard RatingBar for the overall score and one for each of the four sub-scores,
     * plus an AndRatingBar star view. Each view is looked up once in the constructor.
     */
    public static class CompanyDetailCommentAdapterHolder extends RecyclerView.ViewHolder {
        ConstraintLayout layout_score;
        ImageView iv_accept;
        ImageView iv_head;
        TextView tv_name;
        TextView tv_time;
        RatingBar rb_total;
        RatingBar rb_score1;
        RatingBar rb_score2;
        RatingBar rb_score3;
        RatingBar rb_score4;
        TextView tv_total_score;
        TextView tv_score1;
        TextView tv_score2;
        TextView tv_score3;
        TextView tv_score4;
        TextView tv_comment;
        AndRatingBar rb_star;

        public CompanyDetailCommentAdapterHolder(@NonNull View itemView) {
            super(itemView);
            layout_score = itemView.findViewById(R.id.layout_score);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            rb_total = itemView.findViewById(R.id.rb_total);
            rb_score1 = itemView.findViewById(R.id.rb_score1);
            rb_score2 = itemView.findViewById(R.id.rb_score2);
            rb_score3 = itemView.findViewById(R.id.rb_score3);
            rb_score4 = itemView.findViewById(R.id.rb_score4);
            tv_total_score = itemView.findViewById(R.id.tv_total_score);
            tv_score1 = itemView.findViewById(R.id.tv_score1);
            tv_score2 = itemView.findViewById(R.id.tv_score2);
            tv_score3 = itemView.findViewById(R.id.tv_score3);
            tv_score4 = itemView.findViewById(R.id.tv_score4);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            rb_star = itemView.findViewById(R.id.rb_star);
        }

        public void setData(String baseUrl, GetCompanyDetailCommentBody.CommentsBean bean) {
            // A review counts as accepted only when the field is the literal '验收通过' or '1'; any
            // other value counts as not accepted.
            if (bean.getAccept().equals("验收通过") || bean.getAccept().equals("1")) {
                iv_accept.setImageResource(R.mipmap.youzhi);
                // The score block is shown only for accepted reviews. GONE is used rather than
                // INVISIBLE, so the block takes no space in rows that are not accepted.
                layout_score.setVisibility(View.VISIBLE);
            } else {
                iv_accept.setImageResource(R.drawable.ic_comment_unaccept);
                layout_score.setVisibility(View.GONE);
            }
            GlideUtils.loadImageRound(itemView.getContext(), bean.getFace(), iv_head, 33);
            tv_name.setText(bean.getRealname());
            try {
                // Splits on the space to drop the time, then splits on '-' to keep the month and
                // day; a 'year-month-day time' value is shown as 'month-day'.
                String string1[] = bean.getDateline().split(" ");
                String string2[] = string1[0].split("-");
                tv_time.setText(string2[1] + "-" + string2[2]);
            } catch (Exception e) {
                // On any failure, such as a dateline with too few '-' parts or a null dateline,
                // the raw dateline is shown instead.
                tv_time.setText(bean.getDateline());
            }
            // Scores arrive as strings. Utils.getFloat turns them into numbers for the rating
            // bars, while the text views show the original strings.
            rb_star.setRating(Utils.getFloat(bean.getScore()));
            // The star view and the total bar both show the same overall score.
            rb_total.setRating(Utils.getFloat(bean.getScore()));
            tv_total_score.setText(bean.getScore());
            rb_score1.setRating(Utils.getFloat(bean.getScore1()));
            rb_score2.setRating(Utils.getFloat(bean.getScore2()));
            rb_score3.setRating(Utils.getFloat(bean.getScore3()));
            rb_score4.setRating(Utils.getFloat(bean.getScore4()));
            tv_score1.setText(bean.getScore1());
            tv_score2.setText(bean.getScore2());
            tv_score3.setText(bean.getScore3());
            tv_score4.setText(bean.getScore4());
            tv_comment.setText(bean.getContent());
        }
    }
}
