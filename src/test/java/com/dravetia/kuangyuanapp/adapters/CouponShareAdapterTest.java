/*
 * Binds three CouponShareAdapter rows and reads the label and amount of each, to check that the
 * coupon type picks both. Types 1 and 2 show a ￥ amount with trailing zeros dropped, and type 3
 * shows a discount.
 */
package com.dravetia.kuangyuanapp.adapters;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetCouponShareBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponShareAdapterTest {

    /**
     * The usable date fields are fixed, so only type and value differ between rows.
     */
    private static GetCouponShareBody.CouponBean coupon(int type, String value) {
        GetCouponShareBody.CouponBean coupon = new GetCouponShareBody.CouponBean();
        coupon.type = type;
        coupon.coupon_value = value;
        coupon.usable_date_type = 1;
        coupon.usable_date_days = "7";
        return coupon;
    }

    @Test
    public void valueAndLabelFollowTheCouponType() {
        CouponShareAdapter adapter = new CouponShareAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(coupon(1, "50.00"), coupon(2, "100"), coupon(3, "85"))));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CouponShareAdapter.CouponShareAdapterHolder holder =
                    adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            shown.add(((TextView) holder.itemView.findViewById(R.id.top_sign)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.tv_coupon_money)).getText());
        }
        // Type 1 shows 抵扣券 and "50.00" becomes ￥50; type 2 shows 满减券 ￥100; type 3 shows 折扣券, and
        // "85" becomes 8.5折, i.e. 85 / 10.
        assertEquals(Arrays.asList("抵扣券 ￥50", "满减券 ￥100", "折扣券 8.5折"), shown);
    }
}
