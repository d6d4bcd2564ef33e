/*
 * Shows a list of customer records, one row per GetknuserResult.UserInfo, and turns a tap on a
 * row's bind view into a BindKnUserBean posted on the default EventBus, carrying that row's
 * company_key and customer_id. The IRVAdapter methods let a refreshing list replace, append, clear
 * or drop rows, and every change calls notifyDataSetChanged, so the whole list is rebound each
 * time. The list given to the constructor is kept and changed in place, not copied, so the caller
 * and the adapter share the same rows.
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
import com.dravetia.kuangyuanapp.http.request2.BindKnUserBean;
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KNUserInfoAdapter extends RecyclerView.Adapter<KNUserInfoAdapter.RecommendAdapterHolder> implements IRVAdapter {

    public void setBaseUrl(String baseUrl){
        this.baseUrl = baseUrl;
    }

    private Context context;
    /**
     * Same object the caller passed in; addItems, setNewData, addData, removeAll and remove all
     * change it in place, so it must be a modifiable list.
     */
    private List<GetknuserResult.UserInfo> list;
    private String baseUrl;
    public KNUserInfoAdapter(Context context, List<GetknuserResult.UserInfo> list,String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }


    public void addItems(List<GetknuserResult.UserInfo> group) {
        list.addAll(group);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public KNUserInfoAdapter.RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KNUserInfoAdapter.RecommendAdapterHolder(LayoutInflater.from(context)
                .inflate(R.layout.kn_user_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull KNUserInfoAdapter.RecommendAdapterHolder holder, int position) {
        // setData rewrites every shown field and replaces the click listener, so a recycled holder
        // keeps nothing from the row it showed before.
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Clears before copying, so passing the list returned by getData leaves the adapter empty: the
     * source is the same object and is already empty when addAll runs.
     */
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
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object mRrfrashGoods) {
        this.list.remove(mRrfrashGoods);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list, not a copy; edits made through it show only after the next notify
        // call.
        return this.list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        //客户名
        TextView customer_name;
        //客户id
        TextView customer_id;

        //开通类型
        TextView open_type;
        //开通类型名称
        TextView open_type_name;
        //手机号
        TextView mobile;
        //身份证
        TextView idcard;
        //地址
        TextView address;
        //备注
        TextView remark;
        //注册时间
        TextView reg_date;
        //绑定
        TextView bind;


        public RecommendAdapterHolder(View view) {
            super(view);
            customer_id = view.findViewById(R.id.customer_id);
            mobile = view.findViewById(R.id.mobile);
            idcard = view.findViewById(R.id.idcard);
            address = view.findViewById(R.id.address);
            remark = view.findViewById(R.id.remark);
            reg_date = view.findViewById(R.id.reg_date);
            bind = view.findViewById(R.id.bind);
            customer_name = view.findViewById(R.id.customer_name);
            open_type_name = view.findViewById(R.id.open_type_name);
        }

        public void setData(String baseUrl, GetknuserResult.UserInfo body) {


            customer_id.setText(body.customer_id);
            mobile.setText(body.mobile);
            idcard.setText(body.idcard);
            address.setText(body.address);
            remark.setText(body.remark);
            reg_date.setText(body.reg_date);
            customer_name.setText(body.customer_name);
            open_type_name.setText(body.open_type_name);
            // A new listener is set on each bind and captures this body, so a tap always reports
            // the row the holder currently shows.
            bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindKnUserBean bindKnUserBean = new BindKnUserBean();
                    bindKnUserBean.company_key = body.company_key;
                    bindKnUserBean.customer_id = body.customer_id;
                    EventBus.getDefault().post(bindKnUserBean);
                }
            });
        }
    }
}
