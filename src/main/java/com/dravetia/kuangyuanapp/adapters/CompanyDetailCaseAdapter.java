/*
 * Binds case items from a shared list into item_company_detail_case rows, and lets a list host
 * replace, append or remove items through the IRVAdapter hooks. The list passed to the constructor
 * is kept by reference, so the caller and the adapter see the same items. Every method that
 * changes the list calls notifyDataSetChanged, which rebinds all rows. Binding happens in two
 * steps: the holder's setData fills the image, title, counts, labels and flag icon, then
 * onBindViewHolder adds the click handler and sets the flag icon again. A tap opens the case
 * detail for the row's case_id through WebUtils.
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
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.web.WebUtils;
import com.dravetia.kuangyuanapp.widget.AppTextUtils;
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike;

import java.util.List;

public class CompanyDetailCaseAdapter extends RecyclerView.Adapter<CompanyDetailCaseAdapter.CompanyDetailCaseAdapterHolder> implements IRVAdapter {


    private Context context;
    /**
     * This is the caller's own list object, so addItems, setNewData and the other hooks also
     * change the list the caller holds.
     */
    private List<GetCaseIndexBody.CaseDataBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public CompanyDetailCaseAdapter(Context context, List<GetCaseIndexBody.CaseDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Appends the items and rebinds every row; an empty argument still causes a full refresh.
     */
    public void addItems(List<GetCaseIndexBody.CaseDataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CompanyDetailCaseAdapter.CompanyDetailCaseAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row to its
        // parent.
        return new CompanyDetailCaseAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_company_detail_case, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyDetailCaseAdapter.CompanyDetailCaseAdapterHolder holder, final int position) {
        // setData picks a flag icon first. The checks below set it again with the same order,
        // so join type 2 still shows the video icon.
        holder.setData(baseUrl, list.get(position));
        // A new listener is set on each bind, so a recycled row opens the case it shows now, not
        // the case it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up when the row is tapped, using the position captured at
                // bind time.
                GetCaseIndexBody.CaseDataBean bean = list.get(position);
                WebUtils.goToCaseDetail(bean.getCase_id());
            }
        });
        // type 2 marks a 3D case
        if (list.get(position).getJoin_type() != null && list.get(position).getJoin_type() == 2) {
            // Join type is checked first, so a bean whose join type and type are both 2 gets the
            // video icon.
            holder.iv_flag.setImageResource(R.drawable.ic_tab_recommd_video);
        } else if (list.get(position).getType() != null && list.get(position).getType() == 2) {
            // This branch runs only when join type is null or not 2.
            holder.iv_flag.setImageResource(R.drawable.ic_tab_recommd_3d);
        } else {
            // Every other case falls back to the picture icon, including a bean with both fields
            // null. Setting it explicitly also replaces an icon left on a recycled holder.
            holder.iv_flag.setImageResource(R.drawable.ic_tab_recommd_pic);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears the held list and refills it, so the same list object stays shared with the caller.
     */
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
     * Clears every item; the argument is not read.
     */
    @Override
    public void removeAll(List data) {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object listbean) {
        // Removes the first element that equals the argument. If nothing matches, the list is
        // unchanged but every row is still rebound.
        list.remove(listbean);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list, so changes made through it do not call notifyDataSetChanged.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding needs no further
     * findViewById calls. sign_next holds the view with id sign_title.
     */
    public static class CompanyDetailCaseAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_flag;
        ImageView iv_case;
        TextView tv_case;
        TextView tv_like_num;
        TextView tv_view_num;
        TextView sign;
        TextView sign_next;

        public CompanyDetailCaseAdapterHolder(@NonNull View itemView) {
            super(itemView);
            iv_flag = itemView.findViewById(R.id.iv_case_flag);
            iv_case = itemView.findViewById(R.id.iv_case);
            tv_case = itemView.findViewById(R.id.tv_case);
            tv_like_num = itemView.findViewById(R.id.tv_like_num);
            tv_view_num = itemView.findViewById(R.id.tv_view_num);
            sign = itemView.findViewById(R.id.sign);
            sign_next = itemView.findViewById(R.id.sign_title);
        }

        public void setData(String baseUrl, GetCaseIndexBody.CaseDataBean bean) {
            // The thumbnail is loaded with rounded corners through GlideUtils.
            GlideUtils.loadImageCorner(itemView.getContext(), bean.getThumb(), iv_case);
            // join type 2 marks a video case, type 2 a 3D case
            if (bean.getJoin_type() != null && bean.getJoin_type() == 2) {
                iv_flag.setImageResource(R.drawable.ic_tab_recommd_video);
            } else if (bean.getType() != null && bean.getType() == 2) {
                iv_flag.setImageResource(R.drawable.ic_tab_recommd_3d);
            } else {
                iv_flag.setImageResource(R.drawable.ic_tab_recommd_pic);
            }
            tv_case.setText(bean.getTitle());
            // The view count is formatted by AppTextUtils.getLike instead of being shown raw.
            tv_view_num.setText(AppTextUtils.getLike(bean.getViews()));
            // Non-empty area text gets a trailing '·' to separate it from the attribute title in
            // sign_next; for example, text T is shown as 'T·'.
            if (bean.getHouse_mj_text() != null && bean.getHouse_mj_text().length() > 0) {
                sign.setText(bean.getHouse_mj_text() + "·");
            } else {
                // Cleared explicitly so a recycled row never keeps the previous bean's label.
                sign.setText("");
            }
            if (bean.getAttr_title() != null && bean.getAttr_title().length() > 0) {
                sign_next.setText(bean.getAttr_title());
            } else {
                sign_next.setText("");
            }
            // The like count display is handed to AppTextUtilsLike, which receives the bean and
            // its case id.
            AppTextUtilsLike.setLikeCase(tv_like_num, bean, bean.getCase_id());
        }
    }
}
