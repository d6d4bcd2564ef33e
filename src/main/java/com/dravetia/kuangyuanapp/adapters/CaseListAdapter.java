/*
 * Shows case entries as cards with a thumbnail, an avatar, info and title text, the operator name
 * and a like count. Each card carries a flag icon chosen from the case type and opens the case
 * detail by id when tapped. The list is held by reference and edited in place through the
 * `IRVAdapter` methods, with a full rebind after each change.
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
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.web.WebUtils;
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike;

import java.util.List;

public class CaseListAdapter extends RecyclerView.Adapter<CaseListAdapter.CaseAdapterHolder> implements IRVAdapter {
    private Context context;

    private List<GetCaseIndexBody.CaseDataBean> list;

    /**
     * Only stores the value; cards use it at their next bind, so call `notifyDataSetChanged` to
     * apply it at once.
     */
    public void setBaseUrl(String url){
        baseUrl=url;
    }

    private String baseUrl;

    public CaseListAdapter(Context context, List<GetCaseIndexBody.CaseDataBean> list,String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl=baseUrl;
    }

    public void addItems(List<GetCaseIndexBody.CaseDataBean> addData) {
        this.list.addAll(addData);
        notifyDataSetChanged();
    }

    @Override
    public CaseAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(CaseAdapterHolder holder, final int position) {
        holder.setData(baseUrl,list.get(position));
        // Checking for null first avoids unboxing a missing type. Type 2 gets the 3D flag; null or
        // any other value gets the picture flag.
        if (list.get(position).getType() != null && list.get(position).getType() == 2) {
            holder.iv_flag.setImageResource(R.drawable.ic_tab_recommd_3d);
        } else {
            holder.iv_flag.setImageResource(R.drawable.ic_tab_recommd_pic);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind stays valid because every list change here rebinds
                // all rows.
                WebUtils.goToCaseDetail(list.get(position).getNew_id());
            }
        });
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

    @Override
    public void removeAll(List data) {
        // Clears the whole list; the argument is not used.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object object) {
        list.remove(object);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return list;
    }

    public static class CaseAdapterHolder extends RecyclerView.ViewHolder {

        ImageView iv_flag;
        ImageView iv_img;
        ImageView iv_head;
        TextView tv_case_info;
        TextView tv_recommend_text;
        TextView tv_name;
        TextView tv_like_num;

        public CaseAdapterHolder(View itemView) {
            super(itemView);
            iv_flag = (ImageView) itemView.findViewById(R.id.iv_flag);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_case_info = (TextView) itemView.findViewById(R.id.tv_case_info);
            tv_recommend_text = (TextView) itemView.findViewById(R.id.tv_recommend_text);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_like_num = (TextView) itemView.findViewById(R.id.tv_like_num);
        }

        /**
         * Images load through `GlideUtils`: a plain load for the thumbnail and a round head load
         * for the avatar.
         */
        public void setData(String baseUrl,GetCaseIndexBody.CaseDataBean caseDataBean) {
            GlideUtils.loadImage(itemView.getContext(), caseDataBean.getThumb(), iv_img);
            GlideUtils.loadImageHeadRound(itemView.getContext(), caseDataBean.getFace(), iv_head);
            tv_case_info.setText(caseDataBean.case_info);
            tv_recommend_text.setText(caseDataBean.getTitle());
            tv_name.setText(caseDataBean.getOperater());
            // `AppTextUtilsLike` fills the like-count view from the case bean and the case id.
            AppTextUtilsLike.setLikeCase(tv_like_num, caseDataBean, caseDataBean.getNew_id());
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }
}
