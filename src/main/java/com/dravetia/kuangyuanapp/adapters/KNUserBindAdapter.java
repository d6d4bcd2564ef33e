/*
 * Shows the customer records bound to the user, one row per GetknuserResult.UserInfo. Each row
 * fills its text fields and wires its clicks according to the hosting Activity's "Choose_customer"
 * intent extra. In choosing mode the row's line view is hidden, and a tap anywhere on the row
 * posts the UserInfo itself on EventBus's default bus. Otherwise the bind view posts an
 * UnbindBindKnUserBean carrying company_key and customer_id. The contract view either opens
 * gq_pdf_url through GoUrlManager or posts a GongqiBean with the record id. Every outcome leaves
 * through EventBus or GoUrlManager; the adapter changes no data itself.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.request2.GongqiBean;
import com.dravetia.kuangyuanapp.http.request2.UnbindBindKnUserBean;
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KNUserBindAdapter extends RecyclerView.Adapter<KNUserBindAdapter.RecommendAdapterHolder> implements IRVAdapter {
    private Activity context;

    /**
     * Kept by reference from the constructor with no null fallback, so the IRVAdapter methods
     * change the caller's list in place.
     */
    private List<GetknuserResult.UserInfo> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public KNUserBindAdapter(Activity context, List<GetknuserResult.UserInfo> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetknuserResult.UserInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.kn_user_bind_item, viewGroup, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder movieDbHolder, int i) {
        // baseUrl is passed along, but setData does not read it.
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
        TextView customer_id;
        TextView mobile;
        TextView idcard;
        TextView address;
        TextView remark;
        TextView reg_date;
        TextView bind;
        TextView hetong;
        TextView customer_name;
        RelativeLayout line;
        /**
         * Held as an Activity rather than a plain Context because setData reads the Activity's
         * launch intent.
         */
        Activity context;
        TextView open_type_name;
        RelativeLayout all;

        public RecommendAdapterHolder(@NonNull View itemView, Activity context) {
            super(itemView);
            hetong = itemView.findViewById(R.id.hetong);
            customer_id = itemView.findViewById(R.id.customer_id);
            mobile = itemView.findViewById(R.id.mobile);
            idcard = itemView.findViewById(R.id.idcard);
            address = itemView.findViewById(R.id.address);
            remark = itemView.findViewById(R.id.remark);
            reg_date = itemView.findViewById(R.id.reg_date);
            bind = itemView.findViewById(R.id.bind);
            customer_name = itemView.findViewById(R.id.customer_name);
            line = itemView.findViewById(R.id.line);
            // The row container id is resolved from the com.just.agentwebX5 library's R class.
            all = itemView.findViewById(com.just.agentwebX5.R.id.all);
            this.context = context;
            open_type_name = itemView.findViewById(R.id.open_type_name);
        }

        public void setData(String baseUrl, GetknuserResult.UserInfo body) {
            customer_id.setText(body.customer_id);
            mobile.setText(body.mobile);
            idcard.setText(body.idcard);
            address.setText(body.address);
            remark.setText(body.remark);
            reg_date.setText(body.reg_date);
            open_type_name.setText(body.open_type_name);
            customer_name.setText(body.customer_name);

            // Read on every bind from the same Activity intent, so all rows on one screen take the
            // same branch. Neither branch resets the line visibility or the listeners the other
            // branch sets, which holds only while the extra stays the same for the screen. A
            // missing extra means false, the non-choosing mode.
            boolean showBind = context.getIntent().getBooleanExtra("Choose_customer", false);
            if (showBind) {
                line.setVisibility(View.GONE);
                all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole bound UserInfo is posted as the event, so subscribers to that
                        // type receive it directly.
                        EventBus.getDefault().post(body);
                    }
                });
            } else {
                bind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only company_key and customer_id are copied into the event; nothing is
                        // changed locally.
                        UnbindBindKnUserBean unbindBindKnUserBean = new UnbindBindKnUserBean();
                        unbindBindKnUserBean.company_key = body.company_key;
                        unbindBindKnUserBean.customer_id = body.customer_id;
                        EventBus.getDefault().post(unbindBindKnUserBean);
                    }
                });
                hetong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Putting the literal first makes the comparison null-safe: a missing
                        // gq_sign falls to the else branch and posts a GongqiBean, as does any
                        // value other than "1".
                        if("1".equals(body.gq_sign)) {
                            GoUrlManager.getInstance().go(body.gq_pdf_url);
                        } else {
                            GongqiBean gongqiBean = new GongqiBean();
                            gongqiBean.id = body.id;
                            EventBus.getDefault().post(gongqiBean);
                        }
                    }
                });
            }
        }
    }
}
