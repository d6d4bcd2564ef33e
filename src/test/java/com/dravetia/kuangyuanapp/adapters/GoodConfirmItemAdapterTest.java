/*
 * Binds four GoodConfirmItemAdapter rows, each with every price field filled, and reads the price
 * each one shows. The result proves the order of precedence: activity price, then kill price, then
 * first price, then plain price.
 */
package com.dravetia.kuangyuanapp.adapters;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodConfirmItemAdapterTest {

    /**
     * Each price field holds its own name as text, so the shown price tells which field the
     * adapter picked.
     */
    private static PostShopTenderBody.GoodsBean goods(boolean activity, String keKill, boolean firstPrice) {
        PostShopTenderBody.GoodsBean goods = new PostShopTenderBody.GoodsBean();
        goods.is_activity = activity;
        goods.activity = new PostShopTenderBody.GoodsBean.ActivityBean();
        goods.activity.activity_price = "activity";
        goods.ke_kill = keKill;
        goods.kill_price = "kill";
        goods.is_show_first_price = firstPrice;
        goods.pre_price = "first";
        goods.price = "price";
        goods.count = "1";
        return goods;
    }

    @Test
    public void priceIsTheActivityThenTheKillThenTheFirstPrice() {
        // Each row turns one flag off: is_activity, then ke_kill "true", then is_show_first_price.
        GoodConfirmItemAdapter adapter = new GoodConfirmItemAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(goods(true, "true", true), goods(false, "true", true),
                        goods(false, "false", true), goods(false, "false", false))), "");
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            GoodConfirmItemAdapter.RecommendAdapterHolder holder =
                    adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            prices.add(holder.tv_price.getText().toString());
        }
        // is_activity wins over everything else; with it false, ke_kill "true" gives kill; then
        // the first-price flag gives first; with every flag off, the plain price shows.
        assertEquals(Arrays.asList("activity", "kill", "first", "price"), prices);
    }
}
