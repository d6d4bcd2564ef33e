/*
 * Builds the order-confirmation list grouped by shop: each row shows a shop title and hosts a
 * nested RecyclerView whose GoodConfirmItemAdapter lists that shop's goods. The isFiveGoods flag
 * given at construction is passed unchanged into every nested adapter, where it steers which price
 * is shown. The list-editing methods change the held list in place and then refresh every row.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;

import java.util.ArrayList;
import java.util.List;

public class GoodConfirmAdapter extends RecyclerView.Adapter<GoodConfirmAdapter.RecommendAdapterHolder> implements IRVAdapter {

    private Context context;
    private List<PostShopTenderBody.ShopBean> list;
    private String baseUrl;

    public List<PostShopTenderBody.ShopBean> getList() {
        return list;
    }

    /**
     * Swaps the backing reference without calling notifyDataSetChanged, so the caller must trigger
     * a refresh itself.
     */
    public void setList(List<PostShopTenderBody.ShopBean> list) {
        this.list = list;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Set only by the four-argument constructor. The three-argument one leaves it false, and the
     * nested rows then use their normal price rules.
     */
    private boolean isFiveGoods;

    public GoodConfirmAdapter(Context context, List<PostShopTenderBody.ShopBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        // A null list becomes an empty ArrayList, so getItemCount and the add methods work before
        // any data arrives.
        if (list == null) {
            this.list = new ArrayList<>();
        }
        this.baseUrl = baseUrl;
    }

    public GoodConfirmAdapter(Context context, List<PostShopTenderBody.ShopBean> list, String baseUrl, boolean isFiveGoods) {
        this.context = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
        this.baseUrl = baseUrl;
        this.isFiveGoods = isFiveGoods;
    }

    public void addItems(List<PostShopTenderBody.ShopBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_good_confirm_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getTitle());
        // A new nested adapter is created on every bind, with an empty base URL, so the inner list
        // is rebuilt from this shop's goods each time the row is bound.
        holder.rv_list.setAdapter(new GoodConfirmItemAdapter(context, list.get(position).getGoods(), "", isFiveGoods));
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
        // Ignores its argument and clears every shop.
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
        public TextView tv_name;
        public RecyclerView rv_list;

        public RecommendAdapterHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rv_list = itemView.findViewById(R.id.rv_list);
        }
    }
}
