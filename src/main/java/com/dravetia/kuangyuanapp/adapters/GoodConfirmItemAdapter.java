/*
 * Lists the goods of one shop on the order-confirmation screen. Each row shows the thumbnail,
 * title, chosen format, a price and an x-prefixed quantity, and a tap opens the product detail
 * page. GoodConfirmAdapter normally creates one per shop row and passes in the isFiveGoods flag.
 * The price shown is chosen by a fixed order of precedence in onBindViewHolder. List edits change
 * the held list in place and then run a full refresh.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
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
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;

import java.util.List;

public class GoodConfirmItemAdapter extends RecyclerView.Adapter<GoodConfirmItemAdapter.RecommendAdapterHolder> implements IRVAdapter {

    private Context context;
    private List<PostShopTenderBody.GoodsBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Defaults to false with the three-argument constructor. When true, it forces the pre_price
     * branch for every good that has neither an activity nor a kill price.
     */
    private boolean isFiveGoods;

    public GoodConfirmItemAdapter(Context context, List<PostShopTenderBody.GoodsBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public GoodConfirmItemAdapter(Context context, List<PostShopTenderBody.GoodsBean> list, String baseUrl, boolean isFiveGoods) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
        this.isFiveGoods = isFiveGoods;
    }

    public void addItems(List<PostShopTenderBody.GoodsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_confirm_good_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position) {
        GlideUtils.loadImageCorner(holder.itemView.getContext(), list.get(position).getThumb(), holder.iv_img);
        holder.tv_name.setText(list.get(position).getTitle());
        holder.tv_format.setText(list.get(position).getFormat_title());
        // Price precedence, first match wins: the activity price when is_activity is set, else
        // kill_price when ke_kill is the exact string "true", else pre_price when the item asks
        // for its first price or the adapter is in five-goods mode, else the regular price. For
        // example, is_activity false, ke_kill "true" and is_show_first_price true shows
        // kill_price, because the kill check comes first.
        if (list.get(position).is_activity) {
            holder.tv_price.setText(list.get(position).activity.activity_price);
        } else if ("true".equals(list.get(position).ke_kill)) {
            holder.tv_price.setText(list.get(position).kill_price);
        } else {
            if (list.get(position).is_show_first_price || isFiveGoods) {
                holder.tv_price.setText(list.get(position).pre_price);
            } else {
                holder.tv_price.setText(list.get(position).getPrice());
            }
        }
        // A count of 3, for example, is shown as x3.
        holder.tv_num_value.setText("x" + list.get(position).getCount());

        // The listener captures the position from this bind, and the tap opens the detail page for
        // that entry's goods_id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodDetailActivity.Companion
                        .start(list.get(position).getGoods_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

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

    @Override
    public void removeAll(List list) {
        // Clears every good, regardless of the argument.
        this.list.clear();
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

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_selected;
        public TextView tv_delete;
        public TextView tv_sub;
        public TextView tv_add;
        public TextView tv_num_value;
        public ImageView iv_img;
        public TextView tv_name;
        public TextView tv_format;
        public TextView tv_price;

        public RecommendAdapterHolder(View itemView) {
            super(itemView);
            tv_selected = itemView.findViewById(R.id.tv_selected);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_sub = itemView.findViewById(R.id.tv_sub);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_num_value = itemView.findViewById(R.id.tv_num_value);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_format = itemView.findViewById(R.id.tv_format);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
