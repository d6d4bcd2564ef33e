/*
 * Shows home-page goods cards with a picture, a title and a price split into whole and fractional
 * parts. Each bind wires two taps. The card opens the goods detail screen when
 * TimeUtils.isFastClick returns true. The buy icon posts a HomeCategorySettingEvent carrying the
 * goods id on the default EventBus, for whichever subscriber handles it.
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

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.HomeCategorySettingEvent;
import com.dravetia.kuangyuanapp.http.NetimageView;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request.CategorySettingListBean;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.utils.TimeUtils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeBaoAdapter extends RecyclerView.Adapter<HomeBaoAdapter.HomeBaoAdapterHolder> {

    private Context context;
    private List<CategorySettingListBean.GoodsBean> list;

    public HomeBaoAdapter(Context context, List<CategorySettingListBean.GoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public HomeBaoAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeBaoAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_home_bao, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeBaoAdapterHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class HomeBaoAdapterHolder extends RecyclerView.ViewHolder {
        NetimageView img_bao;
        ImageView img_bao_buy;
        TextView tv_bao_name;
        TextView tv_bao_price;
        TextView tv_bap_price_small;

        public HomeBaoAdapterHolder(@NonNull View itemView) {
            super(itemView);
            img_bao = itemView.findViewById(R.id.img_bao);
            img_bao_buy = itemView.findViewById(R.id.img_bao_buy);
            tv_bao_name = itemView.findViewById(R.id.tv_bao_name);
            tv_bao_price = itemView.findViewById(R.id.tv_bao_price);
            tv_bap_price_small = itemView.findViewById(R.id.tv_bap_price_small);
        }

        public void setData(CategorySettingListBean.GoodsBean bean) {
            tv_bao_name.setText(bean.getTitle());
            // The price string is split at its first point. For example, "12.50" shows "12" large
            // and ".50" small, with the point kept in the small part; "12.00" shows only "12"; and
            // "12" without a point leaves the small text empty.
            String price = bean.getPrice();
            if(price.contains(".")) {
                int pointIndex = price.indexOf(".");
                tv_bao_price.setText(price.substring(0, pointIndex));
                String smallPrise = price.substring(pointIndex, price.length());
                // Only an exact ".00" is dropped, so ".5" or ".0" still shows. Setting an empty
                // string, rather than skipping the call, clears a fraction left over on a recycled
                // card.
                if(smallPrise.equals(".00")) {
                    tv_bap_price_small.setText("");
                } else {
                    tv_bap_price_small.setText(smallPrise);
                }
            } else {
                tv_bao_price.setText(price);
                tv_bap_price_small.setText("");
            }
            // The image is loaded against the activity that ActivityManager reports as current,
            // not the row's own context.
            GlideUtils.loadImageCorner(ActivityManager.getActivityManager().currentActivity(), bean.getThumb(), img_bao, 18);
            itemView.setOnClickListener(v -> {
                // Navigation happens only when isFastClick returns true, so taps it rejects open
                // nothing.
                if (TimeUtils.isFastClick()) {
                    GoodDetailActivity.Companion.start(bean.getGoods_id());
                }
            });
            img_bao_buy.setOnClickListener(v -> {
                // The buy icon does not navigate by itself. It only broadcasts the id, so nothing
                // happens unless some subscriber is registered for this event.
                EventBus.getDefault().post(new HomeCategorySettingEvent(bean.getGoods_id()));
            });
        }
    }

}
