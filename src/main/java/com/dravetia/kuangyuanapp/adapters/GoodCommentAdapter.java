/*
 * Shows a product's review list in a RecyclerView, one row per comment bean inflated from
 * item_good_comment. The adapter owns a mutable list that the IRVAdapter methods (setNewData,
 * addData, removeAll, remove) edit in place, each followed by a full notifyDataSetChanged refresh.
 * Binding is handed to the holder. The holder fills the avatar, name, text, star rating, photo
 * strip and date, and shows a two-coloured reply block only when the comment carries reply text.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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

public class GoodCommentAdapter extends RecyclerView.Adapter<GoodCommentAdapter.RecommendAdapterHolder> implements IRVAdapter {

    private Context context;
    /**
     * Kept by reference, not copied: every add, clear or remove below also changes the caller's
     * ArrayList, and getData hands back the same instance.
     */
    private ArrayList<GetGoodCommentListBody.CommentsBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public GoodCommentAdapter(Context context, ArrayList<GetGoodCommentListBody.CommentsBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetGoodCommentListBody.CommentsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_good_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears first, then copies in, so the rows shown are exactly the given list. addData instead
     * appends further pages after the existing ones.
     */
    @Override
    public void setNewData(List list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The argument is not consulted; every comment is dropped.
     */
    @Override
    public void removeAll(List list) {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object item) {
        // Removes the first element equal to item by equals. If none matches, the list is
        // unchanged but a full refresh still runs.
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

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name, tv_content, date_text, tv_reply_content;
        LinearLayout ll_reply;
        RecyclerView rv_img;
        RatingBar rb_total;

        public RecommendAdapterHolder(View itemView) {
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

        /**
         * Every view is written on each call, because holders are reused for other positions and
         * would otherwise keep the previous comment's content.
         */
        public void setData(String baseUrl, GetGoodCommentListBody.CommentsBean commentsBean) {
            GlideUtils.loadImageCorner(itemView.getContext(), commentsBean.getFace(), iv_head);
            tv_name.setText(commentsBean.getRealname());
            tv_content.setText(commentsBean.getContent());
            rb_total.setRating(Utils.getFloat(commentsBean.getScore()));
            // A fresh ImageSmallAdapter is built per bind, so the nested photo list shows this
            // comment's photos and not those left in the recycled row.
            ImageSmallAdapter adapter = new ImageSmallAdapter(commentsBean.getPhoto(), itemView.getContext());
            rv_img.setAdapter(adapter);
            date_text.setText(commentsBean.getDateline());
            // TextUtils.isEmpty treats both null and an empty string as no reply. In either case
            // the block is set to GONE, which also clears a reply shown earlier in this reused
            // row.
            if (!TextUtils.isEmpty(commentsBean.getReply_content())) {
                ll_reply.setVisibility(View.VISIBLE);
                // Platform reply prefix and reply text get different colors
                String sb = itemView.getContext().getString(R.string.platform_ready) + commentsBean.getReply_content();
                SpannableString spannableString = new SpannableString(sb);
                // Fixed offsets: characters 0 to 4 take the dark colour and index 6 to the end
                // takes the grey one, so these indices depend on the length of the platform_ready
                // prefix.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#161618")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#606266")), 6, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_reply_content.setText(spannableString);
            } else {
                ll_reply.setVisibility(View.GONE);
            }
        }
    }
}
