/*
 * Lists discounted goods. Each row shows an image, the goods name, the discounted price split into
 * an integer part and a decimal part, and the original price struck through. Rows come from
 * addItems or the IRVAdapter methods, all of which work on one list the adapter owns. A tap on a
 * row reports the goods id and activity id to the OnFiveListener, if one has been set.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.PostWuZheGoodsBody;
import com.dravetia.kuangyuanapp.widget.AppTextUtils;

import java.util.ArrayList;
import java.util.List;

public class KNFiveBuyAdapter extends RecyclerView.Adapter<KNFiveBuyAdapter.RecommendAdapterHolder> implements IRVAdapter<PostWuZheGoodsBody.WuZheGoodsBody> {

    private Context context;
    /**
     * Owned by the adapter and filled by addAll, so callers' lists are copied in, never kept.
     */
    private List<PostWuZheGoodsBody.WuZheGoodsBody> list = new ArrayList<>();
    private OnFiveListener mOnFiveListener;

    public KNFiveBuyAdapter(Context context) {
        this.context = context;
    }

    public void setOnFiveListener(OnFiveListener onFiveListener) {
        mOnFiveListener = onFiveListener;
    }

    public void addItems(List<PostWuZheGoodsBody.WuZheGoodsBody> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_kn_five_buy, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull KNFiveBuyAdapter.RecommendAdapterHolder holder, int position) {
        holder.setData(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List<PostWuZheGoodsBody.WuZheGoodsBody> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<PostWuZheGoodsBody.WuZheGoodsBody> data) {
        this.list.addAll(data);
    }

    @Override
    public void removeAll(List<PostWuZheGoodsBody.WuZheGoodsBody> data) {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(PostWuZheGoodsBody.WuZheGoodsBody data) {
        // Removes the first element equal to data; if none matches, the list is unchanged but the
        // rows are still redrawn.
        list.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public List<PostWuZheGoodsBody.WuZheGoodsBody> getData() {
        // Returns the adapter's own list itself, so changes made through it skip notification.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * Inner, not static, so setData can reach the adapter's context and mOnFiveListener.
     */
    public class RecommendAdapterHolder extends RecyclerView.ViewHolder {

        ImageView img_five;
        ImageView img_five_car_item;
        TextView tv_five_title;
        TextView tv_five_money;
        TextView tv_five_small_money;
        TextView tv_five_old_money;

        public RecommendAdapterHolder(View itemView, Context context) {
            super(itemView);
            img_five = itemView.findViewById(R.id.img_five);
            img_five_car_item = itemView.findViewById(R.id.img_five_car_item);
            tv_five_title = itemView.findViewById(R.id.tv_five_title);
            tv_five_money = itemView.findViewById(R.id.tv_five_money);
            tv_five_small_money = itemView.findViewById(R.id.tv_five_small_money);
            tv_five_old_money = itemView.findViewById(R.id.tv_five_old_money);
        }

        public void setData(int position, PostWuZheGoodsBody.WuZheGoodsBody body) {
            GlideUtils.loadImageCorner(context, body.thumb, img_five);
            tv_five_title.setText(body.goods_name);
            String mica_price = body.discount_price;
            // Splits at the first dot and keeps the dot in the small part: "19.90" gives "19" and
            // ".90". Without a dot, "20" shows whole and the small part is cleared, since rows are
            // reused.
            if (mica_price.contains(".")) {
                int index = mica_price.indexOf(".");
                int length = mica_price.length();
                tv_five_money.setText(mica_price.substring(0, index));
                tv_five_small_money.setText(mica_price.substring(index, length));
            }else {
                tv_five_money.setText(mica_price);
                tv_five_small_money.setText("");
            }
            tv_five_old_money.setText(AppTextUtils.getYuan(body.price));
            // ORs the strike-through flag into the existing paint flags, so other flags survive
            // and binding the same row again changes nothing further.
            tv_five_old_money.getPaint().setFlags(tv_five_old_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The listener is checked at tap time, so it may be set or replaced after rows are
            // bound.
            itemView.setOnClickListener(v -> {
                if (mOnFiveListener!=null) {
                    mOnFiveListener.onFiveClick(body.goods_id, body.huodong_id);
                }
            });
        }
    }

    /**
     * Gets the tapped item's goods_id and huodong_id exactly as they appear in the row data.
     */
    public interface OnFiveListener {
        void onFiveClick(String goodsId, String huodongId);
    }


}
