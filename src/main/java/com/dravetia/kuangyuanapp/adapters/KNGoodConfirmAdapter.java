/*
 * Lists the shops of an order confirmation, each row showing the shop title and a nested
 * RecyclerView whose GoodConfirmItemAdapter is built from that shop's goods. The list given to the
 * constructor is kept by reference, with an empty list substituted for null. setList swaps the
 * list without notifying, so a caller that uses it must trigger a refresh itself. The raw
 * IRVAdapter methods accept any List, but onBindViewHolder reads elements as ShopBean, so only
 * ShopBean elements can be bound.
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

public class KNGoodConfirmAdapter extends RecyclerView.Adapter<KNGoodConfirmAdapter.RecommendAdapterHolder> implements IRVAdapter {
    private String baseUrl;
    private Context context;
    private List<PostShopTenderBody.ShopBean> list;

    /**
     * Returns the live backing list; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<PostShopTenderBody.ShopBean> getList() {
        return list;
    }

    public void setList(List<PostShopTenderBody.ShopBean> list) {
        this.list = list;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public KNGoodConfirmAdapter(Context context, List<PostShopTenderBody.ShopBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
        this.baseUrl = baseUrl;
    }

    public void addItems(List<PostShopTenderBody.ShopBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_kn_good_confirm_store, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder movieDbHolder, int i) {
        movieDbHolder.tv_name.setText(this.list.get(i).getTitle());
        // A new nested adapter is built on every bind, so a recycled row never shows the previous
        // shop's goods. The nested adapter gets an empty base url rather than this adapter's
        // baseUrl.
        movieDbHolder.rv_list.setAdapter(new GoodConfirmItemAdapter(this.context, this.list.get(i).getGoods(), ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Ignores its argument and clears every row.
     */
    @Override
    public void removeAll(List data) {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to data, compared with equals.
     */
    @Override
    public void remove(Object data) {
        list.remove(data);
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
        public RecyclerView rv_list;
        public TextView tv_name;

        public RecommendAdapterHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_kn_good_confirm_store_name);
            this.rv_list = itemView.findViewById(R.id.rv_kn_good_confirm_store_list);
        }
    }
}
