/*
 * Renders menu panels, one row per GetyytIndexResult.Pannel, each with its title and a nested
 * RecyclerView of the panel's items. Binding converts every panel Item into a
 * GetIndexBody.MenuDataBean, mapping icon to photo, name to title and url to url, and copying
 * count. The new list is handed to a KnItemMenuAdapter. The adapter keeps the constructor's list
 * by reference with no null fallback, so a null list makes getItemCount throw, and the IRVAdapter
 * methods change the caller's list in place.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response2.GetyytIndexResult;

import java.util.ArrayList;
import java.util.List;

public class KNMenuAdapter extends RecyclerView.Adapter<KNMenuAdapter.RecommendAdapterHolder> implements IRVAdapter {
    private Activity context;

    /**
     * The same list reference the caller passed in; setNewData and removeAll clear it in place.
     */
    private List<GetyytIndexResult.Pannel> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public KNMenuAdapter(Activity context, List<GetyytIndexResult.Pannel> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetyytIndexResult.Pannel> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.kn_user_menu_item, viewGroup, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder movieDbHolder, int i) {
        // baseUrl is passed to setData, which does not use it for the nested list.
        movieDbHolder.setData(baseUrl, this.list.get(i));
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
        public RecyclerView rv_base;
        public TextView title;
        public Context context;

        public RecommendAdapterHolder(@NonNull View itemView, Activity context) {
            super(itemView);
            // The title view id is taken from the androidx.media library's R class rather than the
            // app's own.
            title = itemView.findViewById(androidx.media.R.id.title);
            rv_base = itemView.findViewById(R.id.rv_base);
            this.context = context;
        }

        public void setData(String baseUrl, GetyytIndexResult.Pannel body) {
            title.setText(body.title);
            // Only a panel with at least one item gets a new nested adapter. Otherwise rv_base
            // has its adapter cleared.
            if (body.items != null && body.items.size() > 0) {
                // A fresh list is built on each bind, so items from a panel this recycled row
                // showed earlier cannot carry over.
                List<GetIndexBody.MenuDataBean> list = new ArrayList<>();
                for (GetyytIndexResult.Item item : body.items) {
                    GetIndexBody.MenuDataBean bodyn = new GetIndexBody.MenuDataBean();
                    bodyn.setPhoto(item.icon);
                    bodyn.setTitle(item.name);
                    bodyn.setUrl(item.url);
                    bodyn.count = item.count;
                    list.add(bodyn);
                }
                // The nested adapter gets the holder's Activity as its context and an empty base
                // url.
                this.rv_base.setAdapter(new KnItemMenuAdapter(this.context, list, ""));
            } else {
                this.rv_base.setAdapter(null);
            }
        }
    }
}
