/*
 * Shows shareable coupons, one row per CouponBean. Each row shows a type label and value, the
 * title and applicable description, the receivable count and a validity line. A use-rule button
 * opens CouponShareUseRuleDialog with the coupon's instructions. The shown rows come only from the
 * constructor's list: the IRVAdapter add, replace and remove methods leave both the list and the
 * view unchanged, and getData returns that same list.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetCouponShareBody;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.dialog.CouponShareUseRuleDialog;

import java.math.BigDecimal;
import java.util.List;

public class CouponShareAdapter extends RecyclerView.Adapter<CouponShareAdapter.CouponShareAdapterHolder> implements IRVAdapter<GetCouponShareBody.CouponBean>{

    private Context context;
    private List<GetCouponShareBody.CouponBean> list;

    public CouponShareAdapter(Context context, List<GetCouponShareBody.CouponBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CouponShareAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponShareAdapterHolder(LayoutInflater.from(context).inflate(R.layout.coupon_share_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponShareAdapterHolder holder, int position) {
        GetCouponShareBody.CouponBean c = list.get(position);

        // Types other than 1, 2 and 3 leave both strings empty, so the label becomes just "券" and
        // the value text is blank.
        String couponTypeName = "";
        String couponValue = "";
        switch (c.getType()) {
            case 1:
                couponTypeName = "抵扣";
                // stripTrailingZeros then toPlainString drops surplus zeros without switching to
                // scientific notation. For example, 50.00 shows as "￥50" and 12.50 as "￥12.5".
                couponValue = "￥" + new BigDecimal(c.getCoupon_value()).stripTrailingZeros().toPlainString();
                break;
            case 2:
                couponTypeName = "满减";
                couponValue = "￥" + new BigDecimal(c.getCoupon_value()).stripTrailingZeros().toPlainString();
                break;
            case 3:
                couponTypeName = "折扣";
                // For example, 85 divided by 10 gives 8.5, shown as "8.5折". Dividing by 10 always
                // gives a terminating decimal, so divide without a rounding mode cannot throw
                // here.
                couponValue = new BigDecimal(c.getCoupon_value()).divide(new BigDecimal(10)).stripTrailingZeros().toPlainString() + "折";
                break;
        }
        // The suffix is added for every type, including unknown ones.
        couponTypeName = couponTypeName + "券";
        holder.tv_coupon_money.setText(couponValue);
        holder.top_sign.setText(couponTypeName);
        holder.qb_applicable_description.setText(c.getQb_applicable_description());
        holder.qb_title.setText(c.getQb_title());
        holder.tv_share_num.setText(c.getCan_receive_quantity() + "张");
        // Type 1 counts validity in days from when the coupon is received. Any other value uses an
        // absolute end time.
        if(c.getUsable_date_type()==1){
            holder.time_limit.setText("获得券当日开始"+c.getUsable_date_days()+"个自然日内有效");
        } else {
            // Cleared first so a recycled row does not keep the previous coupon's date when this
            // coupon's time_end is empty.
            holder.time_limit.setText("");
            if(c.getTime_end() != null && !TextUtils.isEmpty(c.getTime_end())){
                // time_end must hold a whole number, because Long.valueOf throws
                // NumberFormatException on anything else. Utils.Long2Date then turns that number
                // into the date text.
                String endT = Utils.Long2Date(Long.valueOf(c.getTime_end()));
                holder.time_limit.setText("在"+endT+"前使用有效");
            }
        }
        // The button shows only when there are instructions. Its listener captures this bind's
        // coupon, so a recycled row opens the right rules.
        if(!TextUtils.isEmpty(c.getInstructions())){
            holder.use_rule.setVisibility(View.VISIBLE);
            holder.use_rule.setOnClickListener(v -> {
                new CouponShareUseRuleDialog(context, c.getInstructions()).show();
            });
        }else {
            holder.use_rule.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List<GetCouponShareBody.CouponBean> items) {
    }

    @Override
    public void addData(List<GetCouponShareBody.CouponBean> items) {
    }

    @Override
    public void removeAll(List<GetCouponShareBody.CouponBean> items) {
    }

    @Override
    public void remove(GetCouponShareBody.CouponBean item) {
    }

    @Override
    public List<GetCouponShareBody.CouponBean> getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class CouponShareAdapterHolder extends RecyclerView.ViewHolder {

        private TextView tv_coupon_money;
        private TextView top_sign;
        private TextView qb_applicable_description;
        private TextView qb_title;
        private TextView time_limit;
        private TextView tv_share_num;
        /**
         * A LinearLayout used as the clickable use-rule button.
         */
        private LinearLayout use_rule;


        public CouponShareAdapterHolder(View itemView) {
            super(itemView);

            tv_coupon_money = itemView.findViewById(R.id.tv_coupon_money);
            top_sign = itemView.findViewById(R.id.top_sign);
            qb_applicable_description = itemView.findViewById(R.id.qb_applicable_description);
            qb_title = itemView.findViewById(R.id.qb_title);
            time_limit = itemView.findViewById(R.id.time_limit);
            tv_share_num = itemView.findViewById(R.id.tv_share_num);
            use_rule = itemView.findViewById(R.id.use_rule);
        }
    }

}
