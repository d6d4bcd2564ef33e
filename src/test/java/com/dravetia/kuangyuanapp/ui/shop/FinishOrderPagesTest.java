/*
 * Drives the three screens shown after an order is paid. The shop and life package cases open
 * their finish page through its companion `start` method. The score case reaches its page by
 * paying through the score goods detail and confirm order screens. Each case waits for
 * BackendStandIn's answers, checks the shown texts, then taps the order link and checks the class
 * of the new top activity. `Screens.startAgreed` runs before every case and `BackendStandIn.reset`
 * after it, so an answer overridden with `answerData` ends with its case.
 */
package com.dravetia.kuangyuanapp.ui.shop;

import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyDetailActivity;
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreConfirmOrderActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreFinishOrderActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreMyOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pages shown once an order is paid (shop, life package, score goods): the coupons the payment earned,
 * served by the backend stand-in, and the link back to the order.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishOrderPagesTest {

    @Before
    public void startApp() throws Exception {
        Screens.startAgreed();
    }

    @After
    public void reset() {
        // Undoes any `answerData` override, such as the payment answer set in the score case,
        // before the next case runs.
        BackendStandIn.reset();
    }

    @Test
    public void shopOrderFinishedShowsTheEarnedCouponsAndOpensTheOrder() throws Exception {
        FinishOrderActivity.Companion.start("5101", "KY20261201001");
        Screens.waitFor(1500);
        assertEquals(FinishOrderActivity.class, Screens.top().getClass());
        String shown = Screens.texts();
        // The whole shown text is the assertion message, so a failure prints everything on screen.
        assertTrue(shown, shown.contains("恭喜您获得五金满减券，已放入卡包"));
        assertTrue(shown, shown.contains("满100可用") && shown.contains("五金专用"));

        // Both the shop and the life package finish pages use `check_order` for the link; what
        // differs is the activity it opens.
        Screens.click("check_order");
        assertEquals(OrderDetailActivity.class, Screens.top().getClass());
    }

    @Test
    public void lifePackageFinishedShowsTheEarnedCouponsAndOpensThePurchase() throws Exception {
        LifePagFinishOrderActivity.Companion.start("6101", "LP6101");
        Screens.waitFor(1500);
        assertEquals(LifePagFinishOrderActivity.class, Screens.top().getClass());
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("恭喜您获得五金满减券，已放入卡包"));
        assertTrue(shown, shown.contains("满50可用"));

        Screens.click("check_order");
        assertEquals(LifePagBuyDetailActivity.class, Screens.top().getClass());
    }

    @Test
    public void aScoreOrderPaidInFullShowsItsFinishPageWhichOpensTheScoreOrders() throws Exception {
        // Overrides the score payment answer so that the submit gets a success `pay_status` with
        // id 8801; `reset()` restores the served answer afterwards.
        BackendStandIn.answerData("v1/website/jf/shop/goods/payment", "{\"id\": \"8801\", \"over\": \"0\", \"pay_status\": \"success\"}");
        ScoreGoodDetailActivity.Companion.start("501");
        Screens.waitFor(1500);
        // On the score goods detail, `tv_change` leads to the score confirm order page, as the
        // assertion below checks.
        Screens.click("tv_change");
        assertEquals(ScoreConfirmOrderActivity.class, Screens.top().getClass());
        Thread.sleep(1100);
        Screens.click("tv_submit");
        // The submit is followed by a confirmation tap before the payment request goes out.
        Screens.click("ok");
        Screens.waitFor(1000);
        assertEquals(ScoreFinishOrderActivity.class, Screens.top().getClass());

        // On the score finish page the link is `ll_score_finish_order`, and it opens the score
        // order list rather than a single order's detail.
        Screens.click("ll_score_finish_order");
        assertEquals(ScoreMyOrderActivity.class, Screens.top().getClass());
    }
}
