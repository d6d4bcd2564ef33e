/*
 * Exercises HomeRandomCouponAdapter with coupons whose only difference is status. coupon() fills
 * status_tag and status_desc with different words, so the test can see which text lands on the
 * status view and which on the button. updateData loads the rows, and each row is bound into a
 * fresh holder before it is read or clicked. One test checks the swapped texts for locked and
 * expired coupons; the other checks that only a ready coupon's click reaches the listener.
 */
package com.dravetia.kuangyuanapp.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeRandomCouponAdapterTest {

    /**
     * Tag and description hold different words, so a swap between the two views shows up in the
     * result.
     */
    private static RondomCouponListBody.CouponData coupon(String status) {
        RondomCouponListBody.CouponData data = new RondomCouponListBody.CouponData();
        data.status = status;
        data.status_tag = "tag";
        data.status_desc = "desc";
        data.coupon_value = "5";
        data.limit = "满50可用";
        return data;
    }

    /**
     * Returns the texts of the status view and the button, in that order.
     */
    private static String[] statusAndButton(HomeRandomCouponAdapter adapter, int position) {
        HomeRandomCouponAdapter.RandomCouponAdapterHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return new String[]{
                ((TextView) holder.itemView.findViewById(R.id.tv_dandan_status)).getText().toString(),
                ((TextView) holder.itemView.findViewById(R.id.tv_dandan_use)).getText().toString()};
    }

    @Test
    public void lockedAndExpiredCouponsSwapDescriptionAndTag() {
        Context context = RuntimeEnvironment.getApplication();
        HomeRandomCouponAdapter adapter = new HomeRandomCouponAdapter(context);
        adapter.updateData(Arrays.asList(coupon("ready"), coupon("locked"), coupon("expired")));

        // A ready coupon shows its tag on the status view and its description on the button.
        assertEquals(Arrays.asList("tag", "desc"), Arrays.asList(statusAndButton(adapter, 0)));
        // Locked and expired coupons swap the two: description on the status view, tag on the
        // button.
        assertEquals(Arrays.asList("desc", "tag"), Arrays.asList(statusAndButton(adapter, 1)));
        assertEquals(Arrays.asList("desc", "tag"), Arrays.asList(statusAndButton(adapter, 2)));
    }

    @Test
    public void onlyReadyCouponsReachTheListener() {
        HomeRandomCouponAdapter adapter = new HomeRandomCouponAdapter(RuntimeEnvironment.getApplication());
        RondomCouponListBody.CouponData locked = coupon("locked");
        RondomCouponListBody.CouponData ready = coupon("ready");
        ready.stage = 2;
        ready.id = "c9";
        adapter.updateData(Arrays.asList(locked, ready));
        List<String> clicks = new ArrayList<>();
        // The listener is set after updateData and receives the stage and the coupon id.
        adapter.setOnItemClickListener((stage, couponGiftId) -> clicks.add(stage + ":" + couponGiftId));

        for (int i = 0; i < 2; i++) {
            HomeRandomCouponAdapter.RandomCouponAdapterHolder holder =
                    adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            // Both rows are clicked, the locked one first.
            holder.itemView.performClick();
        }
        // Only the ready coupon reports, with stage 2 and id c9; the click on the locked row is
        // dropped.
        assertEquals(Arrays.asList("2:c9"), clicks);
    }
}
