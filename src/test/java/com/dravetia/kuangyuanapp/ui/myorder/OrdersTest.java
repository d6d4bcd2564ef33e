package com.dravetia.kuangyuanapp.ui.myorder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.utils.LaunchUtils;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My orders: the list by state, paying a merged order, cancelling with a reason, applying for a
 * refund; each opened the way the app opens it, on the backend stand-in's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void startApp() throws Exception {
        Screens.startAgreed();
    }

    private Activity openOrders() throws Exception {
        LaunchUtils.launch(MyOrderShopActivity.class);
        Screens.waitFor(2000);
        Activity orders = Screens.top();
        assertEquals(MyOrderShopActivity.class, orders.getClass());
        return orders;
    }

    @Test
    public void orderListShowsTheStatesAndTheServedOrders() throws Exception {
        openOrders();
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("待发货"));
        assertTrue(shown, shown.contains("不锈钢水龙头"));
        assertTrue(shown, shown.contains("订单编号：KY20261201001"));
        // the unpaid order's buttons say what they do
        assertTrue(shown, shown.contains("去支付") && shown.contains("取消订单"));

        Screens.click("ll_info");
        assertEquals(OrderDetailActivity.class, Screens.top().getClass());
        // the detail starts with the state, address and goods, on the first screen
        View decor = Screens.top().getWindow().getDecorView();
        int[] at = new int[2];
        Screens.withText(decor, "实付额:￥128.00").getLocationInWindow(at);
        assertTrue(at[1] + " of " + decor.getHeight(), at[1] < decor.getHeight());
    }

    @Test
    public void payingAMergedOrderListsTheOrdersToPayTogether() throws Exception {
        openOrders();
        Screens.click("tv_to_pay");
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("以下订单需一起付款"));
        assertTrue(shown, shown.contains("矿源五金店|(共2件)"));
        Screens.click("go");
        assertTrue(!Screens.texts().contains("以下订单需一起付款"));
    }

    @Test
    public void cancelAsksForAReasonFromTheServedList() throws Exception {
        openOrders();
        Screens.click("tv_cancel");
        Screens.click("tv_continue_cancel");
        Activity cancel = Screens.top();
        assertEquals(OrderCancelActivity.class, cancel.getClass());
        assertTrue(Screens.texts().contains("地址填写错误") && Screens.texts().contains("确认取消"));

        Screens.click("tv_sure_cancel");
        assertEquals(cancel, Screens.top());

        RecyclerView reasons = cancel.findViewById(R.id.rv_cancel);
        reasons.getChildAt(1).performClick();
        Screens.click("tv_sure_cancel");
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void refundFormTakesThePaidAmountAndChecksTheTypedOne() throws Exception {
        AfterSaleActivity.Companion.start("5101");
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.texts().contains("不锈钢水龙头"));
        android.widget.ListView types = Screens.top().findViewById(R.id.rv_list);
        assertEquals(2, types.getAdapter().getCount());
        types.getAdapter().getView(0, null, types).performClick();
        Screens.waitFor(1500);
        Activity refund = Screens.top();
        assertEquals(ApplyForRefundActivity.class, refund.getClass());
        assertEquals("128.00", ((android.widget.TextView) refund.findViewById(R.id.money)).getText().toString());
        assertTrue(Screens.texts(), Screens.texts().contains("提交"));

        Screens.type("money", "12.345");
        assertEquals("金额不合规，请重新输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundDetailShowsItsStatesAndAppliesAgain() throws Exception {
        NewOrderDetialActivity.Companion.start("8001");
        Screens.waitFor(1500);
        assertEquals(NewOrderDetialActivity.class, Screens.top().getClass());
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("退款信息（仅退款）"));
        assertTrue(shown, shown.contains("TK20261205001"));
        assertTrue(shown, shown.contains("节能灯泡三只装") && shown.contains("再次申请"));

        Screens.click("apply_refund_again");
        Screens.click("next");
        assertEquals("请选择售后类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeRefundOrderShowsItsStateAndProcess() throws Exception {
        StoreRefundOrderActivity.Companion.start("8001", true);
        Screens.waitFor(1500);
        assertEquals(StoreRefundOrderActivity.class, Screens.top().getClass());
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("退款信息（仅退款）"));
        assertTrue(shown, shown.contains("TK20261205001"));
        assertTrue(shown, shown.contains("已收到货"));
        assertTrue(shown, shown.contains("节能灯泡三只装"));
        assertTrue(shown, shown.contains("提交退款申请"));
    }

    @Test
    public void scoreOrderDetailShowsTheServedOrder() throws Exception {
        com.dravetia.kuangyuanapp.ui.shopscore.ScoreOrderDetailActivity.Companion.start("8802");
        Screens.waitFor(1500);
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("待收货"));
        assertTrue(shown, shown.contains("JF8802"));
        assertTrue(shown, shown.contains("竹纤维毛巾"));
        assertTrue(shown, shown.contains("SF1234567890"));
    }

    @Test
    public void orderDetailShowsTheServedOrder() throws Exception {
        openOrders();
        Screens.click("ll_info");
        Screens.waitFor(1500);
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("KY20261201001"));
        assertTrue(shown, shown.contains("不锈钢水龙头"));
        assertTrue(shown, shown.contains("矿源路1号"));
    }
}
