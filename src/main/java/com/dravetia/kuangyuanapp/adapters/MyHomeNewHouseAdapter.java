/*
 * Shows newly listed houses as cards with a rounded thumbnail, estate name, house type and area,
 * and opens the case list for a house when a card is tapped. It uses the same item layout as the
 * house style adapter but reads the house's own area field. As an IRVAdapter it mutates the list
 * given to the constructor in place, and it calls notifyDataSetChanged after each change.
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
import com.dravetia.kuangyuanapp.http.response.GetMyHomeBody;
import com.dravetia.kuangyuanapp.ui.myhome.CaseListActivity;

import java.util.List;

public class MyHomeNewHouseAdapter extends RecyclerView.Adapter<MyHomeNewHouseAdapter.RecommendAdapterHolder> implements IRVAdapter<GetMyHomeBody.NewHouseBean> {
    private List<GetMyHomeBody.NewHouseBean> list;
    private Context context;
    private String baseUrl;

    /**
     * Only stored for the next setData call; visible cells are not rebound.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public MyHomeNewHouseAdapter(Context context, List<GetMyHomeBody.NewHouseBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Appends to the shared list and refreshes, exactly as addData does.
     */
    public void addItems(List<GetMyHomeBody.NewHouseBean> list) {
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
        // The bean at the captured position is fetched on tap and passed whole to
        // CaseListActivity.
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
    public void setNewData(List<GetMyHomeBody.NewHouseBean> data) {
        // Clearing comes first, so data must be a different list object from the one held here.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<GetMyHomeBody.NewHouseBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Clears every item; the argument is not consulted.
     */
    @Override
    public void removeAll(List<GetMyHomeBody.NewHouseBean> datas) {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(GetMyHomeBody.NewHouseBean data) {
        // Only the first element equal to data is removed; an unmatched bean changes nothing
        // except a full refresh.
        list.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public List<GetMyHomeBody.NewHouseBean> getData() {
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

        public void setData(String baseUrl, GetMyHomeBody.NewHouseBean dataBean) {
            // The rounded-corner value of 5 is handed to GlideUtils unchanged.
            GlideUtils.loadImageRound(itemView.getContext(), dataBean.getThumb(), iv_img, 5);
            tv_name.setText(dataBean.getHome());
            tv_house_type.setText(dataBean.getHouse_type());
            // The area comes from getHouse_mj here, unlike the house style adapter's getMj; 95
            // reads "95㎡".
            tv_mj.setText(dataBean.getHouse_mj()+"㎡");
        }
    }
}
