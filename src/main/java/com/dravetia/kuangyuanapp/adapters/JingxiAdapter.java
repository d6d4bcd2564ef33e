/*
 * Shows points-store goods in a list, using one of two row layouts that isRecommend selects at
 * construction. The adapter also implements the IRVAdapter list operations (replace, append,
 * clear, remove, read). These all work on the list object passed to the constructor, and the ones
 * that change it redraw every row. Each row loads a rounded thumbnail, the title, the points price
 * and today's issued and claimed counts. It then shows either the stock left with an exchange
 * label or a sold-out message. In both cases a tap opens the goods detail page for the item's
 * goods_id.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.util.List;

public class JingxiAdapter extends RecyclerView.Adapter<JingxiAdapter.RecommendAdapterHolder> implements IRVAdapter {


    private Context context;
    /**
     * Holds the caller's list reference, not a copy, so addItems, setNewData and the other
     * mutators change the caller's list too, and that list must accept add and clear.
     */
    private List<JfStoreResponse.ScoreGoods> list;
    private String baseUrl;
    /**
     * Stays false for the three-argument constructor, which means the item_jx row layout.
     */
    private boolean isRecommend = false;

    public JingxiAdapter(Context context, List<JfStoreResponse.ScoreGoods> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public JingxiAdapter(Context context, List<JfStoreResponse.ScoreGoods> list, String baseUrl, boolean isRecommend) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
        this.isRecommend = isRecommend;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Appends and redraws every row, with the same effect as addData.
     */
    public void addItems(List<JfStoreResponse.ScoreGoods> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType always returns 0, so the layout depends only on this flag and never on
        // the position; every row in one adapter looks the same.
        if (isRecommend){
            return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_jx_recommend, parent, false), context);
        }else {
            return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_jx, parent, false), context);
        }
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
     * Clears before adding so the adapter ends up showing exactly the given items, in their order.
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
     * The argument is ignored; every item is cleared.
     */
    @Override
    public void removeAll(List list) {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object data) {
        // Removes the first element equal to data; if none matches, the list is unchanged but the
        // rows are still redrawn.
        list.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list, so edits made through it by the caller do not trigger
        // notifyDataSetChanged on their own.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Static, so a holder keeps no reference to its adapter and takes everything it shows through
     * setData.
     */
    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {

        ImageView thumb;
        TextView title;
        TextView jifen;
        TextView info;
        TextView state;
        TextView state_description;
        ConstraintLayout cl_view;

        public RecommendAdapterHolder(View itemView, Context context) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_five);
            title = itemView.findViewById(R.id.title);
            jifen = itemView.findViewById(R.id.jf);
            info = itemView.findViewById(R.id.info);
            state = itemView.findViewById(R.id.state);
            state_description = itemView.findViewById(R.id.state_description);
            cl_view = itemView.findViewById(R.id.cl_view);

        }

        public void setData(String baseUrl, JfStoreResponse.ScoreGoods body) {
            // Loads into the activity that ActivityManager currently tracks rather than an adapter
            // context, with a corner radius of 25.
            GlideUtils.loadImageCornerRadis(ActivityManager.getActivityManager().currentActivity(), body.thumb, thumb, 25);
            title.setText(body.title);
            jifen.setText(body.jifen);
            // For example, today_ff "10" and today_q "4" give "今日发放10份，已被抢4份" (10 issued today, 4
            // already taken).
            info.setText("今日发放" + body.today_ff + "份，已被抢" + body.today_q + "份");
            // A null or "0" count means sold out for today. The info line is hidden (shown again
            // when the row is reused for goods in stock), but the row still opens the detail page.
            if (body.count != null && !"0".equals(body.count)) {
                info.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // For count "12" the text is "剩余12份" (12 left). The second span covers indexes 2
                // to 2 plus the count's length, which here is 2 to 4: just the digits after the
                // two-character prefix.
                spannableStringBuilder.append("剩余" + body.count + "份");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#606266")), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#606266")), 2, body.count.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                state.setText(spannableStringBuilder);
                // "兑换" means exchange, the label for goods still in stock.
                state_description.setText("兑换");
                cl_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScoreGoodDetailActivity.Companion.start(body.goods_id);
                    }
                });
            }else {
                info.setVisibility(View.GONE);
                // Reads "sold out today!" with "come back tomorrow" beneath it; both texts are set
                // here so a recycled in-stock row is fully overwritten.
                state.setText("今日已被抢完!");
                state_description.setText("明日再来");
                cl_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScoreGoodDetailActivity.Companion.start(body.goods_id);
                    }
                });
            }

        }

    }
}
