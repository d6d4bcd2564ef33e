/*
 * Lists random coupons as cards, styles each card by its status string and reports taps on ready
 * coupons to a listener. The list starts empty and is swapped as a whole by updateData. setData
 * picks which server text goes on the left label and which on the button, then sets colours and a
 * background for each status.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody;
import com.dravetia.kuangyuanapp.utils.TimeUtils;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeRandomCouponAdapter extends RecyclerView.Adapter<HomeRandomCouponAdapter.RandomCouponAdapterHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount works before the first updateData.
     */
    private List<RondomCouponListBody.CouponData> list = new ArrayList<>();

    public HomeRandomCouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Receives the tapped coupon's stage and id. It is called only for coupons whose status is
     * ready.
     */
    public interface OnItemClickListener {
        void onItemClick(int stage, String couponGiftId);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateData(List<RondomCouponListBody.CouponData> list) {
        // Null becomes an empty list. A non-null list is kept by reference, and every row is
        // rebound.
        this.list = list == null ?  new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RandomCouponAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RandomCouponAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_home_random_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RandomCouponAdapterHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * This holder is an inner class rather than static, so the click lambda reads the adapter's
     * listener at tap time and a listener set after binding still applies.
     */
    public class RandomCouponAdapterHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_dandan_bg;
        TextView tv_dandan_status;//左侧文字
        TextView tv_dandan_price;//抵金数
        TextView tv_dandan_dw;//单位
        TextView tv_dandan_mk;//满减
        TextView tv_dandan_use;//按钮

        public RandomCouponAdapterHolder(@NonNull View v) {
            super(v);
            ll_dandan_bg = v.findViewById(R.id.ll_dandan_bg);
            tv_dandan_status = v.findViewById(R.id.tv_dandan_status);
            tv_dandan_price = v.findViewById(R.id.tv_dandan_price);
            tv_dandan_dw = v.findViewById(R.id.tv_dandan_dw);
            tv_dandan_mk = v.findViewById(R.id.tv_dandan_mk);
            tv_dandan_use = v.findViewById(R.id.tv_dandan_use);
        }

        //ready 待释放  红色
        //locked  未解锁-不可用
        //expired 时效结束        灰色
        //used 已释放  灰色
        //received 已释放   背景是已领取
        public void setData(RondomCouponListBody.CouponData data) {
            tv_dandan_mk.setText(data.limit);
            // The price slot shows coupon_value, or the title when the value is empty or null.
            if (TextUtils.isEmpty(data.coupon_value)) {
                tv_dandan_price.setText(data.title);
            } else {
                tv_dandan_price.setText(data.coupon_value);
            }
            // For locked and expired coupons, status_desc goes on the left label and status_tag on
            // the button; every other status swaps them. status must be non-null, since equals and
            // the switch below are called on it directly.
            if (data.status.equals("locked") || data.status.equals("expired")) {
                tv_dandan_status.setText(data.status_desc);
                tv_dandan_use.setText(data.status_tag);
            } else {
                tv_dandan_status.setText(data.status_tag);
                tv_dandan_use.setText(data.status_desc);
            }
            //文字颜色
            switch (data.status) {
                // A status outside the five handled ones matches no case, so the text colours and
                // background keep whatever the reused holder last had.
                case "ready":
                case "received":
                    //红色
                    tv_dandan_use.setTextColor(Color.parseColor("#FF2926"));
                    tv_dandan_price.setTextColor(Color.parseColor("#FF2926"));
                    tv_dandan_dw.setTextColor(Color.parseColor("#FF2926"));
                    tv_dandan_status.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_dandan_mk.setTextColor(Color.parseColor("#606266"));
                    ll_dandan_bg.setBackgroundResource(R.mipmap.icon_dandan_receiv);
                    break;
                // Locked cards keep the red price but use amber button text and a red label.
                case "locked":
                    tv_dandan_use.setTextColor(Color.parseColor("#FFB122"));
                    tv_dandan_price.setTextColor(Color.parseColor("#FF2926"));
                    tv_dandan_dw.setTextColor(Color.parseColor("#FF2926"));
                    tv_dandan_status.setTextColor(Color.parseColor("#FF2926"));
                    tv_dandan_mk.setTextColor(Color.parseColor("#606266"));
                    ll_dandan_bg.setBackgroundResource(R.mipmap.icon_dandan_lock);
                    break;
                // Expired and used coupons share the grey text and the used background.
                case "expired":
                case "used":
                    //灰色
                    tv_dandan_use.setTextColor(Color.parseColor("#A2A6AE"));
                    tv_dandan_price.setTextColor(Color.parseColor("#A2A6AE"));
                    tv_dandan_dw.setTextColor(Color.parseColor("#A2A6AE"));
                    tv_dandan_status.setTextColor(Color.parseColor("#A2A6AE"));
                    tv_dandan_mk.setTextColor(Color.parseColor("#A2A6AE"));
                    ll_dandan_bg.setBackgroundResource(R.mipmap.icon_dandan_used);
                    break;
            }
            // A tap does nothing without a listener. Ready coupons reach the listener only when
            // TimeUtils.isFastClick() returns true, locked coupons get a toast, and other statuses
            // are ignored.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    if (data.status.equals("ready")) {
                        if(TimeUtils.isFastClick())
                        onItemClickListener.onItemClick(data.stage, data.id);
                    } else if (data.status.equals("locked")) {
                        ToastUtil.showToast("未达到解锁条件");
                    }
                }
            });
        }
    }
}
