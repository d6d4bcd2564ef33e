/*
 * Lists construction sites from a shared list in item_company_detail_work rows. Each row shows the
 * title, home name, area, status, company and a nested list of photos. The constructor's list is
 * kept by reference; the IRVAdapter hooks change it in place and rebind every row through
 * notifyDataSetChanged. Tapping a row goes through GoUrlManager to the site detail target, passing
 * a bundle built from the site id.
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
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailWorkBody;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;

import java.util.ArrayList;
import java.util.List;

public class CompanyDetailWorkAdapter extends RecyclerView.Adapter<CompanyDetailWorkAdapter.CompanyDetailCaseAdapterHolder> implements IRVAdapter {


    private Context context;
    /**
     * This is the caller's own list object, so every hook below also changes the list the caller
     * passed in.
     */
    private List<GetCompanyDetailWorkBody.SitesBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public CompanyDetailWorkAdapter(Context context, List<GetCompanyDetailWorkBody.SitesBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetCompanyDetailWorkBody.SitesBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CompanyDetailWorkAdapter.CompanyDetailCaseAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompanyDetailWorkAdapter.CompanyDetailCaseAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_company_detail_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyDetailWorkAdapter.CompanyDetailCaseAdapterHolder holder, final int position) {
        holder.setData(baseUrl, list.get(position));
        // A new listener is set on each bind, so a recycled row opens the site it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getIdBundle wraps the site id in the Bundle that is sent with url_site_detail.
                GoUrlManager.getInstance().goBundle(GotoUrlEnum.url_site_detail,
                        GoUrlManager.getIdBundle(list.get(position).getSite_id()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List data) {
        // Clears the held list and refills it, so the same list object stays shared with the
        // caller.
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
        // Clears every item; the argument is not read.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object listbean) {
        // Removes the first element that equals the argument, then rebinds all rows.
        list.remove(listbean);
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

    /**
     * Looks up the row's text views and the nested RecyclerView for the photos once, when the
     * holder is created.
     */
    public static class CompanyDetailCaseAdapterHolder extends RecyclerView.ViewHolder {
        TextView tv_work;
        TextView tv_location;
        TextView tv_size;
        TextView tv_process;
        TextView tv_company;
        RecyclerView rv_pic_list;

        public CompanyDetailCaseAdapterHolder(@NonNull View itemView) {
            super(itemView);
            tv_work = itemView.findViewById(R.id.tv_work);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_process = itemView.findViewById(R.id.tv_process);
            tv_company = itemView.findViewById(R.id.tv_company);
            rv_pic_list = itemView.findViewById(R.id.rv_pic_list);
        }

        public void setData(String baseUrl, GetCompanyDetailWorkBody.SitesBean bean) {
            tv_work.setText(bean.getTitle());
            tv_location.setText(bean.getHome_name());
            // The area gets '㎡' appended; for example, 90 is shown as '90㎡'.
            tv_size.setText(bean.getHouse_mj() + "㎡");
            tv_process.setText(bean.getStatus());
            // The company name is shown after the fixed label '施工公司：'.
            tv_company.setText("施工公司：" + bean.getCom_name());
            List<String> list = new ArrayList<>();
            // Collects only the photo URL strings, so ImageSmallAdapter receives a plain list of
            // strings.
            for (GetCompanyDetailWorkBody.SitesBean.PhotosBean photo : bean.getPhotos()) {
                list.add(photo.getPhoto());
            }
            // A new ImageSmallAdapter is set on every bind, so a recycled row shows only this
            // site's photos.
            rv_pic_list.setAdapter(new ImageSmallAdapter(list, itemView.getContext()));
        }
    }
}
