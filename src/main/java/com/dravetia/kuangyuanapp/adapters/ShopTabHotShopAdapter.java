/*
 * Lists hot goods, each row showing a thumbnail, title, name and price, and opens the goods detail
 * screen when a row is tapped. It implements IRVAdapter for a refreshing list. Every change edits
 * the constructor's list in place and then calls notifyDataSetChanged, so the rows are rebound and
 * their click handlers pick up current positions.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;

import java.util.List;

public class ShopTabHotShopAdapter extends RecyclerView.Adapter<ShopTabHotShopAdapter.RecommendAdapterHolder> implements IRVAdapter {
    private Context context;
    private List<GetShopHotShopBody.HotsBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public ShopTabHotShopAdapter(Context context, List<GetShopHotShopBody.HotsBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Appends into the caller's own list and redraws every row.
     */
    public void addItems(List<GetShopHotShopBody.HotsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_hot_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder,int position) {
        // setData fills the views only; the click handling is installed here in the adapter.
        holder.setData(baseUrl, list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is looked up in the list when the tap
                // happens, and the goods id found there is opened.
                GoodDetailActivity.Companion.start(list.get(position).getGoods_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List list) {
        // If the argument is this same list object, clear empties it before addAll and the adapter
        // ends up empty.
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
        // Ignores its argument and drops every row.
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object obj) {
        // Removes only the first equal element; with no match, the list stays the same.
        list.remove(obj);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the backing list itself, not a copy.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_price;
        TextView tv_recommend_text;

        public RecommendAdapterHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv);
            tv_recommend_text = itemView.findViewById(R.id.tv_recommend_text);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
        }

        public void setData(String baseUrl, GetShopHotShopBody.HotsBean body) {
            GlideUtils.loadImage(itemView.getContext(), body.getThumb(), iv_img);
            tv_recommend_text.setText(body.getTitle());
            tv_name.setText(body.getName());
            tv_price.setText(body.getPrice());
        }
    }
}
