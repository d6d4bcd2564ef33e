package com.dravetia.kuangyuanapp.ui.me.member;

import android.view.View;

import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A customer's price sheet, opened from the price list: its cost tab and payment-plan tab, and the
 * detail of the sheet by room; on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PricePlanTest {

    @Before
    public void startApp() throws Exception {
        Screens.startAgreed();
    }

    @After
    public void reset() {
        BackendStandIn.reset();
    }

    @Test
    public void priceSheetShowsItsCostsAndPaymentPlanAndOpensTheRoomDetail() throws Exception {
        GoUrlManager.getInstance().go("baojia_list", "501");
        Screens.waitFor(1500);
        View title = Screens.withText(Screens.top().getWindow().getDecorView(), "文三花园半包报价");
        assertNotNull(Screens.texts(), title);
        title.performClick();
        Screens.waitFor(1500);
        assertEquals(PriceDetailActivity.class, Screens.top().getClass());
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("《文三花园半包报价》") && shown.contains("86000.00"));
        assertTrue(shown, shown.contains("服务公司：匡远装饰") && shown.contains("59000.00"));
        // 软装: its subtotal, discount and total, each in its own line
        assertTrue(shown, shown.contains("1000.00|0.00|1000.00"));
        Screens.tap("付款计划"); // its tab's page
        shown = Screens.texts();
        assertTrue(shown, shown.contains("首期款") && shown.contains("合计：86000.00"));

        Screens.click("tv_check_detail");
        assertEquals(PayPlanDetailActivity.class, Screens.top().getClass());
        shown = Screens.texts();
        assertTrue(shown, shown.contains("客厅") && shown.contains("乳胶漆"));
        assertTrue(shown, shown.contains("共2项 合计：¥59000.00"));
    }
}
