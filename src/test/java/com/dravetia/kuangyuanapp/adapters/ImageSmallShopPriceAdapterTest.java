/*
 * Binds two ImageSmallShopPriceAdapter rows and reads the price and old price texts. It checks
 * that trailing zeros are dropped from both, that the old price gets a ￥ sign, and that a market
 * of "-1" leaves the old price empty.
 */
package com.dravetia.kuangyuanapp.adapters;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSmallShopPriceAdapterTest {

    /**
     * Only price and market are set, since the adapter's price views are all this test reads.
     */
    private static GetShopHotStoreBody.ShopsBean.GoodsBean goods(String price, String market) {
        GetShopHotStoreBody.ShopsBean.GoodsBean goods = new GetShopHotStoreBody.ShopsBean.GoodsBean();
        goods.price = price;
        goods.market = market;
        return goods;
    }

    @Test
    public void pricesDropTrailingZerosAndAMarketOfMinusOneShowsNoOldPrice() {
        ImageSmallShopPriceAdapter adapter = new ImageSmallShopPriceAdapter(
                Arrays.asList(goods("12.50", "20.00"), goods("100.00", "-1")), RuntimeEnvironment.getApplication());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ImageSmallShopPriceAdapter.ImageSmallHolder holder =
                    adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            shown.add(((TextView) holder.itemView.findViewById(R.id.tv_price)).getText() + "|"
                    + ((TextView) holder.itemView.findViewById(R.id.tv_old_price)).getText());
        }
        // "12.50" is shown as 12.5 and market "20.00" as ￥20; price "100.00" is shown as 100, and
        // market "-1" leaves the old price blank.
        assertEquals(Arrays.asList("12.5|￥20", "100|"), shown);
    }
}
