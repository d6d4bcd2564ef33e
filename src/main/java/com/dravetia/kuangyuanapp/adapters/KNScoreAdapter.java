/*
 * Shows a RecyclerView list of discounted goods, with one highlighted row. Each row shows a
 * thumbnail, a title, a split discount price, a struck-through original price and a
 * points-deduction line. The adapter owns the selected index and a tapped-yet flag, and every
 * holder reads and writes both. Binding row 0 before any tap reports that item to the listener as
 * a default choice. A tap reports the tapped item and repaints only the old and new rows through a
 * payload bind.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.PostQiZheGoodsBody;
import com.dravetia.kuangyuanapp.widget.AppTextUtils;

import java.util.ArrayList;
import java.util.List;

public class KNScoreAdapter extends RecyclerView.Adapter<KNScoreAdapter.KNScoreAdapterHolder>{
    private Context context;
    private List<PostQiZheGoodsBody> list = new ArrayList<>();
    private OnKnScoreListener mOnKnScoreListener;
    /**
     * Starts at 0 so the first row is highlighted before any tap, which matches the automatic
     * report made when row 0 binds.
     */
    private int selPos = 0;
    /**
     * Becomes true on the first tap, and stays true; after that, rebinding row 0 no longer reports
     * it, so scrolling back to the top keeps the user's choice.
     */
    private boolean isClickItem = false;
    public static final String PAYLOAD_REFRESH_BG = "PAYLOAD_REFRESH_BG";

    public KNScoreAdapter(Context context){
        this.context=context;
    }

    public void setOnKnScoreListener(OnKnScoreListener listener) {
        this.mOnKnScoreListener = listener;
    }

    public void setData(List<PostQiZheGoodsBody> data){
        // Keeps the caller's list itself rather than a copy, and it must not be null because
        // getItemCount calls size on it.
        this.list=data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public KNScoreAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KNScoreAdapterHolder(LayoutInflater.from(context).inflate(R.layout.layout_kn_score_item,parent,false),context);
    }

    @Override
    public void onBindViewHolder(@NonNull KNScoreAdapterHolder holder, int position) {
        holder.setData(position,list.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull KNScoreAdapterHolder holder, int position, @NonNull List<Object> payloads) {
        // Only a first payload equal to PAYLOAD_REFRESH_BG skips the full rebind and swaps just
        // the background; any other payload, or none, falls to the super call, which runs the
        // two-argument bind.
        if (payloads == null || payloads.isEmpty() || !PAYLOAD_REFRESH_BG.equals(payloads.get(0))){
            super.onBindViewHolder(holder, position, payloads);
        } else{
            holder.refreshBackground(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class KNScoreAdapterHolder extends RecyclerView.ViewHolder{
        ImageView img_score_goods;
        TextView tv_kn_score_title;
        TextView tv_price_big, tv_price_small;
        TextView tv_old_price;
        TextView tv_kn_score_dk;
        LinearLayout ll_bg;

        public KNScoreAdapterHolder(@NonNull View itemView,Context context) {
            super(itemView);
            img_score_goods = itemView.findViewById(R.id.img_score_goods);
            tv_kn_score_title = itemView.findViewById(R.id.tv_kn_score_title);
            tv_price_big = itemView.findViewById(R.id.tv_price_big);
            tv_price_small = itemView.findViewById(R.id.tv_price_small);
            tv_old_price = itemView.findViewById(R.id.tv_old_price);
            tv_kn_score_dk = itemView.findViewById(R.id.tv_kn_score_dk);
            ll_bg = itemView.findViewById(R.id.ll_bg);
        }
        public void setData(int position, PostQiZheGoodsBody body){
            // Fires on every bind of row 0 until the first tap, so the listener can be told more
            // than once for the same item.
            if (position == 0 && !isClickItem && mOnKnScoreListener != null) {
                mOnKnScoreListener.onKnScoreClick(body.goods_id, body.huodong_id, body.format_id);
            }
            GlideUtils.loadImageCornerRadis(context,body.thumb,img_score_goods,36);
            tv_kn_score_title.setText(body.goods_name);
            String price = body.discount_price;
            // Splits at the first dot, so "12.50" shows "12" large and ".50" small with the dot
            // kept, while "12" shows "12" and an empty small part.
            if (price.contains(".")){
                int index = price.indexOf(".");
                int len = price.length();
                tv_price_big.setText(price.substring(0, index));
                tv_price_small.setText(price.substring(index, len));
            } else {
                tv_price_big.setText(price);
                tv_price_small.setText("");
            }
            tv_old_price.setText("原价" + AppTextUtils.getYuan(body.price));
            // ORs the flag into the existing paint flags so other flags survive, and repeating it
            // on a recycled view changes nothing.
            tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_kn_score_dk.setText("积分已抵扣" + body.dikou + "元");

            refreshBackground(position);

            itemView.setOnClickListener(v -> {
                isClickItem = true;
                if (mOnKnScoreListener != null){
                    mOnKnScoreListener.onKnScoreClick(body.goods_id, body.huodong_id, body.format_id);
                }
                // The old index is saved before being overwritten. Both payload rebinds run after
                // this handler returns, when selPos already holds the new index, so the old row
                // repaints plain and the new one highlighted.
                int oldSelPos = selPos;
                int curSelPos = getAdapterPosition();
                notifyItemChanged(oldSelPos, PAYLOAD_REFRESH_BG);
                notifyItemChanged(curSelPos, PAYLOAD_REFRESH_BG);
                selPos = curSelPos;
            });
        }

        public void refreshBackground(int position){
            // Compares against the adapter-wide selPos, not a per-holder value.
            if (selPos == position) {
                ll_bg.setBackgroundResource(R.drawable.shadow_kn_score_white_16dp);
            } else {
                ll_bg.setBackgroundResource(R.drawable.shadow_white_16dp);
            }
        }

    }

    public interface OnKnScoreListener{
        void onKnScoreClick(String goodsId, String huodongId, String formatId);
    }
}
