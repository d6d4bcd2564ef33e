/*
 * Shows product comments. Each row has an avatar, a name, the comment text, a star rating, a
 * nested list of photos, a date and, when present, a reply block with colored text. The caller's
 * ArrayList is kept and changed in place by the IRVAdapter methods, and each change calls
 * notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetGoodCommentListBody;
import com.dravetia.kuangyuanapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TuangouGoodCommentAdapter extends RecyclerView.Adapter<TuangouGoodCommentAdapter.RecommendAdapterHolder> implements IRVAdapter {
    private Context context;
    /**
     * Declared as ArrayList, so callers must pass an ArrayList; the IRVAdapter methods still
     * accept any List for addAll.
     */
    private ArrayList<GetGoodCommentListBody.CommentsBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public TuangouGoodCommentAdapter(Context context, ArrayList<GetGoodCommentListBody.CommentsBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetGoodCommentListBody.CommentsBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_good_t_comment, parent, false));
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
        // The argument is ignored and every comment is cleared.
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
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }


    /**
     * Holder for one comment row; all views are looked up once, when the holder is created.
     */
    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_img;
        ImageView iv_head;
        TextView tv_name;
        TextView tv_content;
        RatingBar rb_total;
        TextView date_text;
        LinearLayout ll_reply;
        TextView tv_reply_content;

        public RecommendAdapterHolder(@NonNull View itemView) {
            super(itemView);
            rv_img = itemView.findViewById(R.id.rv_img);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            rb_total = itemView.findViewById(R.id.rb_total);
            date_text = itemView.findViewById(R.id.date_text);
            ll_reply = itemView.findViewById(R.id.ll_reply);
            tv_reply_content = itemView.findViewById(R.id.tv_reply_content);
        }

        public void setData(final String baseUrl, GetGoodCommentListBody.CommentsBean body) {
            GlideUtils.loadImageCorner(itemView.getContext(), body.getFace(), iv_head);
            tv_name.setText(body.getRealname());
            tv_content.setText(body.getContent());
            // The score is converted by Utils.getFloat before it reaches the rating bar.
            rb_total.setRating(Utils.getFloat(body.getScore()));

            // Each bind builds a new photo adapter, so a recycled row never shows the previous
            // comment's photos.
            ImageSmallAdapter adapter = new ImageSmallAdapter(body.getPhoto(), itemView.getContext());
            rv_img.setAdapter(adapter);
            date_text.setText(body.getDateline());

            // A null or empty reply hides the whole reply block, and the else branch resets
            // visibility for recycled rows.
            if (!TextUtils.isEmpty(body.getReply_content())) {
                ll_reply.setVisibility(View.VISIBLE);
                SpannableString string = new SpannableString(body.getReply_content());
                // Indices 0 to 4, up to the first five characters, get the darker color.
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#161618")), 0, Math.min(5, body.getReply_content().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second span runs from index 6 up to but not including the last character.
                // Example: a 10-character reply gets the darker color on indices 0-4 and the
                // second color on 6-8, while indices 5 and 9 get no span. At length 7 the second
                // span is empty (6 to 6). Replies of 6 characters or fewer get no second span.
                if (body.getReply_content().length() > 6) {
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#606266")), 6, body.getReply_content().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_reply_content.setText(string);
            } else {
                ll_reply.setVisibility(View.GONE);
            }
        }
    }
}
