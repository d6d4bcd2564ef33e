/*
 * Shows house style results as cards with a rounded thumbnail, name, house type and area, and
 * opens the case list for a card when tapped. It works on the list passed in, not a copy, and
 * implements IRVAdapter so a paging list library can replace, append or clear data. Every mutation
 * calls notifyDataSetChanged, which rebinds all visible cells.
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
import com.dravetia.kuangyuanapp.http.response.GetSearchHouseStyleBody;
import com.dravetia.kuangyuanapp.ui.myhome.CaseListActivity;

import java.util.List;

public class MyHomeHouseStyleAdapter extends RecyclerView.Adapter<MyHomeHouseStyleAdapter.RecommendAdapterHolder> implements IRVAdapter<GetSearchHouseStyleBody.HouseDataBean> {
    private List<GetSearchHouseStyleBody.HouseDataBean> list;
    private Context context;
    private String baseUrl;

    /**
     * Only stored for the holder's setData call and does not trigger a rebind, so cells already
     * shown keep their old value until they are next bound.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public MyHomeHouseStyleAdapter(Context context, List<GetSearchHouseStyleBody.HouseDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Same effect as addData: it appends to the shared list and refreshes.
     */
    public void addItems(List<GetSearchHouseStyleBody.HouseDataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_my_home_house, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
        // When clicked, the listener looks up the item at the position captured at bind time and
        // passes the whole bean to CaseListActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaseListActivity.Companion.start(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List<GetSearchHouseStyleBody.HouseDataBean> data) {
        // Clear runs first, so data must not be the list this adapter already holds, or it would
        // end up empty.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<GetSearchHouseStyleBody.HouseDataBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Clears every item whatever list is passed in.
     */
    @Override
    public void removeAll(List<GetSearchHouseStyleBody.HouseDataBean> datas) {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(GetSearchHouseStyleBody.HouseDataBean data) {
        // List.remove(Object) drops only the first element equal to data; nothing happens if none
        // matches.
        list.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public List<GetSearchHouseStyleBody.HouseDataBean> getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_house_type;
        TextView tv_mj;

        public RecommendAdapterHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_house_type = itemView.findViewById(R.id.tv_house_type);
            tv_mj = itemView.findViewById(R.id.tv_mj);
        }

        public void setData(String baseUrl, GetSearchHouseStyleBody.HouseDataBean dataBean) {
            // Thumbnail with rounded corners, using a corner value of 5 passed to GlideUtils.
            GlideUtils.loadImageRound(itemView.getContext(), dataBean.getThumb(), iv_img, 5);
            tv_name.setText(dataBean.getHome());
            tv_house_type.setText(dataBean.getHouse_type());
            // The area value gets a square-metre suffix, so 89 reads "89㎡".
            tv_mj.setText(dataBean.getMj()+"㎡");
        }
    }
}
