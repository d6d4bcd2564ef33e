/*
 * Lists newly added decoration cases as cards with a rounded thumbnail, title and labelled area,
 * and opens the case detail screen when a card is tapped. It implements IRVAdapter over the list
 * handed to the constructor, so replacing, appending and clearing data all mutate that same list.
 * Each mutation then rebinds every cell.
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
import com.dravetia.kuangyuanapp.ui.myhome.CaseDetail2Activity;

import java.util.List;

public class MyHomeNewCaseAdapter extends RecyclerView.Adapter<MyHomeNewCaseAdapter.RecommendAdapterHolder> implements IRVAdapter<GetMyHomeBody.NewCasesBean> {
    private List<GetMyHomeBody.NewCasesBean> list;
    private Context context;
    private String baseUrl;

    /**
     * Only stored for later setData calls; it does not refresh cells already on screen.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public MyHomeNewCaseAdapter(Context context, List<GetMyHomeBody.NewCasesBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Appends to the shared list like addData.
     */
    public void addItems(List<GetMyHomeBody.NewCasesBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_my_home_case, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
        // On tap, the case at the bound position is read and only its case id is passed to the
        // detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaseDetail2Activity.Companion.start(list.get(position).getCase_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List<GetMyHomeBody.NewCasesBean> data) {
        // Because the list is cleared before copying, passing the adapter's own list here would
        // leave it empty.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<GetMyHomeBody.NewCasesBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the whole list regardless of the argument.
     */
    @Override
    public void removeAll(List<GetMyHomeBody.NewCasesBean> datas) {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(GetMyHomeBody.NewCasesBean data) {
        // Removes the first element equal to data, if any.
        list.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public List<GetMyHomeBody.NewCasesBean> getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_mj;

        public RecommendAdapterHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mj = itemView.findViewById(R.id.tv_mj);
        }

        public void setData(String baseUrl,GetMyHomeBody.NewCasesBean dataBean) {
            // The corner value of 5 is passed straight to GlideUtils.
            GlideUtils.loadImageRound(itemView.getContext(), dataBean.getThumb(), iv_img, 5);
            tv_name.setText(dataBean.getTitle());
            // The area is prefixed with the label "面积：" (area) and suffixed with ㎡, so 120 reads
            // "面积：120㎡".
            tv_mj.setText("面积："+dataBean.getHouse_mj()+"㎡");
        }
    }
}
