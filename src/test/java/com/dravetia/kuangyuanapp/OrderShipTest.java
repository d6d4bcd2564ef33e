package com.dravetia.kuangyuanapp;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Shipping an order, opened the way the editable order list opens it: the served receiver and
 * goods show, and store pick-up posts and shows the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderShipTest {

    @Rule
    public final GasScreen gasScreen = new GasScreen();

    @Test
    public void shipmentShowsTheServedReceiverAndGoodsAndPostsAStorePickUp() throws Exception {
        FhActivity.Companion.start("9001");
        Screens.waitFor(1500);
        Activity ship = Screens.top();
        assertEquals(FhActivity.class, ship.getClass());
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("王立新"));
        assertTrue(texts.toString(), texts.contains("北京市北京市东城区和平路12号"));
        RecyclerView goods = ship.findViewById(R.id.goods);
        assertEquals(2, goods.getAdapter().getItemCount());

        Screens.click("md");
        Screens.click("submit");
        Screens.waitFor(500);
        assertTrue(ship.findViewById(R.id.success_layout).isShown());
        assertTrue(ship.findViewById(R.id.backto).isShown());
    }
}
