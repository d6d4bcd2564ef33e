/*
 * Binds designer case rows for a RecyclerView and picks one of two layouts per row. A row whose
 * getBody() is non-null shows the designer's city, styles and position, plus a link that opens
 * MorerActivity with that body. Any other row shows a case card with thumbnail, flag icon, title,
 * view count, area text and like count. onBindViewHolder calls the holder's setData first and then
 * sets the row click, which opens case detail through WebUtils only for card rows. The adapter
 * keeps the list it was given, and every data method edits that same list and then calls
 * notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.web.WebUtils;
import com.dravetia.kuangyuanapp.widget.AppTextUtils;
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike;
import com.dravetia.kuangyuanapp.zhibo.MorerActivity;

import java.util.List;

public class DesignerDetailCaseAdapter extends RecyclerView.Adapter<DesignerDetailCaseAdapter.CompanyDetailCaseAdapterHolder> implements IRVAdapter {

    /**
     * Stored by reference from the constructor, so addItems, setNewData, addData, removeAll and
     * remove change the caller's list object too.
     */
    private List<GetCaseIndexBody.CaseDataBean> list;
    private Context context;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public DesignerDetailCaseAdapter(Context context, List<GetCaseIndexBody.CaseDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetCaseIndexBody.CaseDataBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public static class CompanyDetailCaseAdapterHolder extends RecyclerView.ViewHolder {

        ImageView iv_flag;
        ImageView iv_case;
        TextView tv_case;
        TextView tv_like_num;
        TextView tv_view_num;
        TextView attr_title;
        TextView text_more;
        TextView house_mj_text;
        TextView design_detail_city;
        TextView design_detail_style;
        TextView design_detail_position;

        ConstraintLayout normal_show;
        LinearLayout service_layout;
        ConstraintLayout total_layout;

        public CompanyDetailCaseAdapterHolder(View itemView) {
            super(itemView);
            iv_flag = itemView.findViewById(R.id.iv_flag);
            iv_case = itemView.findViewById(R.id.iv_case);
            tv_case = itemView.findViewById(R.id.tv_case);
            tv_like_num = itemView.findViewById(R.id.tv_like_num);
            tv_view_num = itemView.findViewById(R.id.tv_view_num);
            design_detail_city = itemView.findViewById(R.id.design_detail_city);
            design_detail_style = itemView.findViewById(R.id.design_detail_style);
            design_detail_position = itemView.findViewById(R.id.design_detail_position);

            service_layout = itemView.findViewById(R.id.service_layout);
            normal_show = itemView.findViewById(R.id.normal_show);
            total_layout = itemView.findViewById(R.id.total_layout);
            house_mj_text = itemView.findViewById(R.id.house_mj_text);
            attr_title = itemView.findViewById(R.id.attr_title);
            text_more = itemView.findViewById(R.id.text_more);

        }

        /**
         * Each branch sets the visibility of both normal_show and service_layout. A recycled
         * holder therefore never shows both layouts, whichever kind of row it held before.
         */
        public void setData(String baseUrl, GetCaseIndexBody.CaseDataBean caseBean) {

            // A non-null body selects the service layout. Its text comes from getDesigner_info()
            // on that body, so the call chain assumes designer info is present whenever body is.
            if (caseBean.getBody() != null){
                total_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                normal_show.setVisibility(View.GONE);
                service_layout.setVisibility(View.VISIBLE);

                design_detail_city.setText(caseBean.getBody().getDesigner_info().getCity_name());
                design_detail_style.setText(caseBean.getBody().getDesigner_info().getStyles());
                design_detail_position.setText(caseBean.getBody().getDesigner_info().getPosition());
                // The listener captures this row's caseBean, so a tap passes the body that was
                // bound, under the extra key "INFO".
                text_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity is taken from ActivityManager's current activity rather
                        // than from the holder's context, and it is used to start MorerActivity.
                        Activity activity = ActivityManager.getActivityManager().currentActivity();
                        Intent intent = new Intent(activity, MorerActivity.class);
                        intent.putExtra("INFO",caseBean.getBody());
                        activity.startActivity(intent);
                    }
                });

            }else {
                normal_show.setVisibility(View.VISIBLE);
                service_layout.setVisibility(View.GONE);
                GlideUtils.loadImageCorner(itemView.getContext(), caseBean.getThumb(), iv_case);
                // The join type is tested before the type. For example, join_type 1 with type 2
                // gives the 3D icon, while a null join_type skips straight to the type test.
                if (caseBean.getJoin_type() != null && caseBean.getJoin_type() == 2) {
                    iv_flag.setImageResource(R.drawable.ic_tab_recommd_video);
                } else if (caseBean.getType() != null && caseBean.getType() == 2) {
                    iv_flag.setImageResource(R.drawable.ic_tab_recommd_3d);
                } else {
                    iv_flag.setImageResource(R.drawable.ic_tab_recommd_pic);
                }
                tv_case.setText(caseBean.getTitle());

                tv_view_num.setText(AppTextUtils.getLike(caseBean.getViews()));
                // A null or empty value clears both house_mj_text and attr_title. A
                // value "90" shows as "90·".
                if (caseBean.getHouse_mj_text() != null && caseBean.getHouse_mj_text().length() > 0) {
                    // The area text and attr_title are set or cleared together, so a recycled row
                    // never keeps the previous case's attribute text.
                    house_mj_text.setText(caseBean.getHouse_mj_text() + "·");
                    attr_title.setText(caseBean.getAttr_title());
                } else {
                    house_mj_text.setText("");
                    attr_title.setText("");
                }
                // The like count and its display are handed off with both the bean and its case
                // id.
                AppTextUtilsLike.setLikeCase(tv_like_num, caseBean, caseBean.getCase_id());
            }

        }

    }

    @Override
    public CompanyDetailCaseAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_designer_detail_case with attachToRoot false, which
        // RecyclerView requires so that it can add the view itself.
        return new CompanyDetailCaseAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_designer_detail_case, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyDetailCaseAdapterHolder holder, final int position) {
        // The holder is populated before the click handling below, so both row kinds get their
        // content even though service rows return early.
        holder.setData(baseUrl, list.get(position));
        if (list.get(position).getBody() != null) {
            // The listener is cleared explicitly because holders are recycled. Without this, a
            // holder that earlier showed a card row would still open case detail when tapped.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The case id is read from the list when the tap happens, using the position
                // captured at bind time.
                WebUtils.goToCaseDetail(list.get(position).getCase_id());
            }
        });

        // Runs after setData and sets iv_flag with the same order of checks: join type 2 gives the
        // video icon, otherwise type 2 decides between the 3D and picture icons.
        if (list.get(position).getJoin_type() != null && list.get(position).getJoin_type() == 2) {
            holder.iv_flag.setImageResource(R.drawable.ic_tab_recommd_video);
        } else if (list.get(position).getType() != null && list.get(position).getType() == 2) {
            holder.iv_flag.setImageResource(R.drawable.ic_tab_recommd_3d);
        } else {
            holder.iv_flag.setImageResource(R.drawable.ic_tab_recommd_pic);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List data) {
        // The list is cleared first and then refilled, so afterwards it holds exactly the new
        // data.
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
        // Empties the whole list whatever the argument holds.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object o) {
        // List.remove(Object) drops the first element that equals o. The adapter notifies even
        // when nothing was removed.
        list.remove(o);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list, not a copy, so a caller's changes show up here only after a
        // notify call.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }
}
