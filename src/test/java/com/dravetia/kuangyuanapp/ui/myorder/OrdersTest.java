package com.dravetia.kuangyuanapp.ui.myorder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.me.MeTestKitKt;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.fragments.ViewKitKt;
import com.dravetia.kuangyuanapp.EFapiaoActivity;
import com.dravetia.kuangyuanapp.EFapiaoResultActivity;
import com.dravetia.kuangyuanapp.utils.LaunchUtils;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.gersion.smartrecycleviewlibrary.SmartRecycleView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My orders: the list by state, paying a merged order, cancelling with a reason, applying for a
 * refund; each opened the way the app opens it, on the backend stand-in's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** Starts the app with a user signed in, as a later start after signing in does, on the served orders. */
    @Before
    public void startApp() throws Exception {
        MeTestKitKt.signedIn("member", "77", "13800138000");
        Screens.startAgreed();
    }

    private Activity openOrders() throws Exception {
        LaunchUtils.launch(MyOrderShopActivity.class);
        Screens.waitFor(2000);
        Activity orders = Screens.top();
        assertEquals(MyOrderShopActivity.class, orders.getClass());
        return orders;
    }

    /** Taps the shown text on the top screen and lets what it opens come up. */
    private static void tap(String text) throws Exception {
        assertTrue(text + " on " + Screens.top() + ": " + Screens.texts(), ViewKitKt.tap(Screens.top().getWindow().getDecorView(), text));
        Screens.waitFor(1500);
    }

    /** The list of the shown orders: the list around the first shown order number. */
    private static RecyclerView orderList(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith("订单编号：")) {
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return (RecyclerView) v.getParent();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = orderList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The row of the order list that shows this order, scrolled into view. */
    private static View row(String code) throws Exception {
        RecyclerView list = null;
        for (int t = 0; t < 30 && list == null; t++) {
            Screens.waitFor(100);
            list = orderList(Screens.top().getWindow().getDecorView());
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.waitFor(100);
            View shown = Screens.withText(list, "订单编号：" + code);
            for (; shown != null; shown = (View) shown.getParent()) {
                if (shown.getParent() == list) return shown;
            }
        }
        throw new AssertionError("no order " + code + " in " + Screens.texts());
    }

    /** Opens my orders from the Me tab, sees the order's button (with this text, if any), clicks it (if it opens a screen) and goes back to the Me tab from the screen it opens. */
    private static void opens(String code, int button, String text, Class<?> screen) throws Exception {
        tap("我的订单");
        assertEquals(MyOrderShopActivity.class, Screens.top().getClass());
        TextView shown = row(code).findViewById(button);
        assertTrue(shown.isShown());
        if (text != null) assertEquals(text, shown.getText().toString());
        if (screen != null) {
            shown.performClick();
            Screens.waitFor(1500);
            assertEquals(screen, Screens.top().getClass());
        }
        for (int i = screen != null ? 0 : 1; i < 2; i++) {
            Screens.top().finish();
            Screens.waitFor(500);
        }
    }

    @Test
    public void orderAndReturnMessagesOpenMyOrdersOnTheirState() throws Exception {
        Screens.click("iv_msg");
        tap("订单消息");
        tap("订单已发货");
        TabLayout tabs = Screens.top().findViewById(R.id.tab_layout);
        assertEquals(MyOrderActivity.class, Screens.top().getClass());
        assertEquals("待收货", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        Screens.click("back");
        tap("退货已寄回");
        tabs = Screens.top().findViewById(R.id.tab_layout);
        assertEquals("退款售后", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void readOrderMessagesLoseTheirDotInTheIndex() throws Exception {
        Screens.click("iv_msg");
        View dot = ((View) Screens.withText(Screens.top().getWindow().getDecorView(), "订单消息").getParent()).findViewById(R.id.iv_red_point);
        assertTrue(dot.isShown());
        tap("订单消息");
        tap("已读");
        Screens.back();
        Screens.waitFor(1500);
        dot = ((View) Screens.withText(Screens.top().getWindow().getDecorView(), "订单消息").getParent()).findViewById(R.id.iv_red_point);
        assertTrue(!dot.isShown());
    }

    @Test
    public void ordersInEachStateOfferTheirJobFromTheMeTab() throws Exception {
        opens("KY20261204004", R.id.tv_confirm, null, null);
        opens("KY20261204004", R.id.tv_fapiao, "申请开票", EFapiaoActivity.class);
        opens("KY20261206006", R.id.tv_fapiao, "查看发票", EFapiaoResultActivity.class);
        opens("KY20261206006", R.id.tv_to_comment, "去评价", OrderDetailCommentActivity.class);
        opens("KY20261205005", R.id.tv_checkodec, null, OrderDetailActivity.class);
        opens("KY20261207007", R.id.tv_yuyue, null, OrderDetailActivity.class);
    }

    @Test
    public void anInvoiceAskedForAnOrderIsForItsAmountAndThenShown() throws Exception {
        tap("我的订单");
        row("KY20261204004").findViewById(R.id.tv_fapiao).performClick();
        Screens.waitFor(1500);
        Screens.click("submit");
        Screens.waitFor(1000);
        assertEquals(EFapiaoResultActivity.class, Screens.top().getClass());
        assertEquals("待开票金额：¥299.00", Screens.top().<TextView>findViewById(R.id.money).getText().toString());
        for (int i = 0; i < 2; i++) {
            Screens.top().finish();
            Screens.waitFor(500);
        }
        opens("KY20261204004", R.id.tv_fapiao, "查看发票", null);
    }

    @Test
    public void aCommentedOrderIsDoneAndLeavesTheOrdersToComment() throws Exception {
        tap("我的订单");
        row("KY20261206006").findViewById(R.id.tv_to_comment).performClick();
        Screens.waitFor(1500);
        Screens.type("et_content", "花洒出水很好用");
        Screens.click("btn_submit");
        Screens.click("submit");
        Screens.waitFor(1500);
        assertEquals(MyOrderShopActivity.class, Screens.top().getClass());
        assertEquals("已完成", ((TextView) row("KY20261206006").findViewById(R.id.tv_order_status)).getText().toString());
        assertTrue(Screens.texts(), Screens.dialogs().isEmpty()); // the comment's warning went with its screen
    }

    @Test
    public void theReviewOfAnOrderOpensItsGoodsStillToReview() throws Exception {
        BackendStandIn.answerData("v2/website/center/order/list", "{\"status_data\": [{\"id\": \"-1\", \"title\": \"全部\"}], \"items\": [{\"order_id\": \"5106\","
                + " \"tuan_endtime\": \"1798732800\", \"order_code_num\": \"KY20261206006\", \"shop_name\": \"矿源五金店\", \"status\": 3, \"status_title\": \"已签收\","
                + " \"pay_amount\": \"126.00\", \"total_amount\": \"126.00\", \"type_title\": \"商城订单\", \"operate_type\": 2, \"has_tui\": 0, \"pj_status\": 1, \"bill_btn\": 0, \"goods\": ["
                + "{\"tui_status\": 0, \"show_tui_btn\": 0, \"goods_id\": \"301\", \"format_id\": \"3011\", \"discount\": \"10\", \"title\": \"不锈钢水龙头\", \"format\": \"银色 标准款\","
                + " \"price\": \"38.00\", \"pay_amount\": \"38.00\", \"count\": 1, \"thumb\": \"img/goods.png\", \"pj_status\": 2},"
                + "{\"tui_status\": 0, \"show_tui_btn\": 0, \"goods_id\": \"306\", \"format_id\": \"3061\", \"discount\": \"10\", \"title\": \"淋浴花洒套装\", \"format\": \"增压款\","
                + " \"price\": \"88.00\", \"pay_amount\": \"88.00\", \"count\": 1, \"thumb\": \"img/goods2.png\", \"pj_status\": 1}]}]}");
        try {
            tap("我的订单");
            row("KY20261206006").findViewById(R.id.tv_to_comment).performClick();
            Screens.waitFor(1500);
            assertEquals(OrderDetailCommentActivity.class, Screens.top().getClass());
            assertEquals("306", Screens.top().getIntent().getStringExtra("goodId"));
        } finally {
            BackendStandIn.reset();
        }
    }

    @Test
    public void orderListShowsTheStatesAndTheServedOrders() throws Exception {
        openOrders();
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("待收货"));
        assertTrue(shown, shown.contains("不锈钢水龙头"));
        assertTrue(shown, shown.contains("订单编号：KY20261201001"));
        // the unpaid order's buttons say what they do
        assertTrue(shown, shown.contains("去支付") && shown.contains("取消订单"));

        Screens.click("ll_info");
        assertEquals(OrderDetailActivity.class, Screens.top().getClass());
        // the detail starts with the state, the (unshipped order's) address and the goods, on the first screen
        View decor = Screens.top().getWindow().getDecorView();
        int[] at = new int[2];
        Screens.withText(decor, "银色 标准款").getLocationInWindow(at);
        assertTrue(at[1] + " of " + decor.getHeight(), at[1] < decor.getHeight());
    }

    @Test
    public void theStoreOwnersOwnOrdersAreNotTheMembers() throws Exception {
        MeTestKitKt.signedIn("shop", "1321", "13900000021");
        openOrders();
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("暂无订单") && !shown.contains("KY20261201001"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi") // a phone's screen, where a title's words are measured
    public void eachStateTabLoadsItsOrders() throws Exception {
        Activity orders = openOrders();
        ViewPager pager = orders.findViewById(R.id.vp_list);
        // 待付款, 待收货, 待核销, 退款售后, 待评价: the served orders of each state (a first page of at most five goes to rv_common_list)
        int[] counts = {2, 1, 1, 2, 1};
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            tabs.getTabAt(i).select();
            Screens.waitFor(1500);
            // the six titles across the phone, each on one line, the chosen one's too (退款售后 wrapped)
            for (int j = 0; j < tabs.getTabCount(); j++) {
                TextView title = (TextView) Screens.withText(tabs.getTabAt(j).view, tabs.getTabAt(j).getText().toString());
                assertEquals(title.getText() + " with tab " + i + " chosen", 1, title.getLineCount());
            }
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).requireView();
            SmartRecycleView rows = page.findViewById(R.id.order_list);
            RecyclerView few = page.findViewById(R.id.rv_common_list);
            assertEquals("tab " + i, counts[i - 1], rows.getAdapter().getItemCount() + few.getAdapter().getItemCount());
        }
    }

    @Test
    public void aRecommendedGoodsOpensAtThePriceItIsListedAt() throws Exception {
        ((TabLayout) openOrders().findViewById(R.id.tab_layout)).getTabAt(5).select();
        Screens.waitFor(1500);
        // 待评价's few orders are followed by recommended goods: 智能燃气热水器 at its page's price
        assertTrue(Screens.texts(), Screens.texts().contains("智能燃气热水器|1699.00"));
        tap("智能燃气热水器");
        assertEquals(GoodDetailActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("1699.00"));
    }

    @Test
    public void payingAMergedOrderListsTheOrdersToPayTogether() throws Exception {
        openOrders();
        Screens.click("tv_to_pay");
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("以下订单需一起付款"));
        assertTrue(shown, shown.contains("矿源五金店|(共2件)"));
        // the orders go together: no 单独支付 that nothing answers
        assertTrue(shown, !shown.contains("单独支付"));
        // 确认付款 stands on the phone's screen under the orders
        View go = Screens.dialogs().get(0).findViewById(R.id.go);
        int[] at = new int[2];
        go.getLocationOnScreen(at);
        assertTrue(at[1] + " of " + Screens.top().getWindow().getDecorView().getHeight(), at[1] + go.getHeight() <= Screens.top().getWindow().getDecorView().getHeight());
        Screens.click("go");
        assertTrue(!Screens.texts().contains("以下订单需一起付款"));
    }

    /** The order list that an order message opens (MyOrderActivity), on its 待付款 tab. */
    private static void openMessagedOrdersToPay() throws Exception {
        Screens.click("iv_msg");
        tap("订单消息");
        tap("订单已发货");
        assertEquals(MyOrderActivity.class, Screens.top().getClass());
        Screens.tap("待付款");
        Screens.waitFor(1500);
    }

    @Test
    public void mergedEntryOfTheMessagedOrdersPaysTheOrdersTogether() throws Exception {
        openMessagedOrdersToPay();
        Screens.click("tv_to_pay");
        // the entry shows the served title; a tap pays every order that goes with this one
        Screens.tap("以下订单需一起付款");
        Screens.waitFor(1500);
        assertEquals(com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity.class, Screens.top().getClass());
    }

    @Test
    public void cancelOfTheMessagedOrdersCancelsTheMergedOrdersTogether() throws Exception {
        openMessagedOrdersToPay();
        assertTrue(Screens.texts(), Screens.texts().contains("订单编号：KY20261201001|待付款"));
        Screens.click("tv_cancel");
        // the merged entry cancels every order that goes with this one, in one request
        Screens.tap("以下订单需一起付款");
        Screens.waitFor(1500);
        String shown = Screens.texts();
        assertTrue(shown, !shown.contains("订单编号：KY20261201001|待付款") && !shown.contains("订单编号：KY20261203003|待付款"));
    }

    @Test
    public void singleCancelOfTheMessagedOrdersCancelsThisOrderAlone() throws Exception {
        openMessagedOrdersToPay();
        Screens.click("tv_cancel");
        // 单独支付 (cancel_button) cancels this order alone; the one that goes with it waits to be paid
        Screens.click("cancel_button");
        Screens.waitFor(1500);
        String shown = Screens.texts();
        assertTrue(shown, !shown.contains("订单编号：KY20261201001|待付款") && shown.contains("订单编号：KY20261203003|待付款"));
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
        // the list, resumed while the finished screen is still closing, gets its refresh and cancels the merged orders together
        assertTrue(Screens.texts(), Screens.texts().contains("以下订单需一起取消"));
        Screens.click("go");
        assertTrue(Screens.texts(), !Screens.texts().contains("以下订单需一起取消"));
        assertTrue(Screens.texts(), Screens.texts().contains("已取消"));
    }

    @Test
    public void anAddressChangedOnCancelIsTheOrdersAddressInItsDetail() throws Exception {
        openOrders();
        Screens.click("tv_cancel");
        Screens.tap("修改地址");
        Screens.tap("李娜 13900002222");
        Screens.tap("确定");
        Screens.back();
        Screens.click("tv_cancel");
        assertTrue(Screens.texts(), Screens.texts().contains("继续取消") && !Screens.texts().contains("修改地址"));
        Screens.back();
        OrderDetailActivity.Companion.start("5101");
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.texts().contains("李娜") && !Screens.texts().contains("张三"));
    }

    @Test
    public void refundFormTakesThePaidAmountAndChecksTheTypedOne() throws Exception {
        AfterSaleActivity.Companion.start("5101");
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.texts().contains("不锈钢水龙头"));
        android.widget.ListView types = Screens.top().findViewById(R.id.rv_list);
        assertEquals(2, types.getAdapter().getCount());
        // the types are what a user meets (the fixed 我要退款 passes no order nor type)
        assertTrue(Screens.texts(), !Screens.texts().contains("我要退款"));
        Screens.tap("仅退款");
        Screens.waitFor(500);
        Activity refund = Screens.top();
        assertEquals(ApplyForRefundActivity.class, refund.getClass());
        assertEquals("128.00", ((android.widget.TextView) refund.findViewById(R.id.money)).getText().toString());
        assertTrue(Screens.texts(), Screens.texts().contains("提交"));
        // the 添加图片 tile bears no delete mark (its own, img_del, is hidden; the other forms' take no room)
        for (int mark : new int[] {R.id.img_del, R.id.close, R.id.delete}) {
            android.view.View shown = refund.findViewById(mark);
            assertTrue(!shown.isShown() || shown.getWidth() == 0);
        }

        Screens.type("money", "12.345");
        assertEquals("金额不合规，请重新输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppliedRefundListsInRefundsWithItsGoods() throws Exception {
        AfterSaleActivity.Companion.start("5104");
        Screens.waitFor(1500);
        Screens.tap("仅退款");
        Screens.waitFor(1000);
        Screens.tap("提交");
        Screens.waitFor(1500);
        openOrders();
        Screens.tap("退款售后");
        // its amount as the served refund's reads: ￥59.90, ￥299.00
        assertTrue(Screens.texts(), !Screens.shownTexts().contains("299.00"));
        Screens.tap("燃气报警器");
        assertEquals(NewOrderDetialActivity.class, Screens.top().getClass());
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("燃气报警器") && shown.contains("KY20261204004") && !shown.contains("节能灯泡三只装"));
        // its own steps, not the served refund's (退款原因：商家发货太慢)
        assertTrue(shown, shown.contains("提交退款申请") && !shown.contains("商家发货太慢"));
    }

    @Test
    public void refundDetailShowsItsStates() throws Exception {
        openOrders();
        Screens.tap("退款售后");
        Screens.tap("节能灯泡三只装");
        assertEquals(NewOrderDetialActivity.class, Screens.top().getClass());
        // where the refund goes back to folds with its amount (the way paid, ll_pay_type)
        assertTrue(!Screens.top().findViewById(R.id.tui_money_real).isShown());
        Screens.tap("展开");
        assertTrue(Screens.top().findViewById(R.id.refund_money).isShown() && Screens.top().findViewById(R.id.tui_money_real).isShown());
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("退款信息（仅退款）") && shown.contains("收起"));
        assertTrue(shown, shown.contains("TK20261205001"));
        // applied for and stepped in December 2026, after its order was paid, not a year before
        assertTrue(shown, shown.contains("2026-12-0") && !shown.contains("2025-12"));
        // still in progress: it can be withdrawn, not applied for again
        assertTrue(shown, shown.contains("节能灯泡三只装") && shown.contains("撤销申请") && !shown.contains("再次申请"));
    }

    @Test
    public void aWithdrawnRefundReadsWithdrawnAndAppliesAgain() throws Exception {
        openOrders();
        Screens.tap("退款售后");
        Screens.tap("节能灯泡三只装");
        Screens.tap("撤销申请");
        Screens.tap("确定");
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), !Screens.texts().contains("撤销申请"));
        // its steps end with the withdrawal, not at 等待商家处理
        assertTrue(Screens.texts(), Screens.texts().contains("买家撤销退款申请"));
        Screens.click("apply_refund_again");
        Screens.click("next");
        assertEquals("请选择售后类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Screens.back();
        Screens.back();
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.texts().contains("已撤销") && !Screens.texts().contains("退款中"));
    }

    @Test
    public void storeRefundOrderShowsItsStateAndProcess() throws Exception {
        StoreRefundOrderActivity.Companion.start("8001", true);
        Screens.waitFor(1500);
        assertEquals(StoreRefundOrderActivity.class, Screens.top().getClass());
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("退款信息（仅退款）"));
        assertTrue(shown, shown.contains("TK20261205001"));
        // the buyer's own answer (KY20261202002 is not yet shipped), as the buyer's 退款详情 reads it
        assertTrue(shown, shown.contains("未收到货") && !shown.contains("已收到货"));
        assertTrue(shown, shown.contains("节能灯泡三只装"));
        assertTrue(shown, shown.contains("提交退款申请"));
        // the store answers the refund; applying again is the buyer's
        assertTrue(shown, shown.contains("同意退款") && shown.contains("拒绝退款") && !shown.contains("再次申请"));
        // where the refund goes back to folds with its amount (the way paid, ll_pay_type)
        assertTrue(!Screens.top().findViewById(R.id.tui_money_real).isShown());
        Screens.tap("展开");
        assertTrue(Screens.top().findViewById(R.id.refund_money).isShown() && Screens.top().findViewById(R.id.tui_money_real).isShown());
    }

    @Test
    public void theStoreAgreeingToARefundClosesItsAsk() throws Exception {
        StoreRefundOrderActivity.Companion.start("8001", true);
        Screens.waitFor(1500);
        Screens.tap("同意退款");
        Screens.tap("同意");
        Screens.waitFor(1500);
        assertTrue(Screens.dialogs().isEmpty());
        // the buttons are gone, and its steps end with the store's answer
        assertTrue(Screens.texts(), !Screens.shownTexts().contains("同意退款") && !Screens.shownTexts().contains("拒绝退款"));
        assertTrue(Screens.texts(), Screens.shownTexts().contains("商家同意退款"));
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
        assertTrue(shown, shown.contains("快件已到达杭州西湖营业部"));
        // 申请退款: the form opens, is filled by taps and typing and submitted, and the order reads in refund
        Screens.tap("申请退款");
        Screens.waitFor(1500);
        for (String step : new String[]{"仅退款", "下一步", "请选择退款原因", "不想要了", "确定", "填写退款描述和凭证"}) Screens.tap(step);
        Screens.type("desc_edit", "颜色与图片不符");
        Screens.tap("完成");
        Screens.tap("提交");
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.top() instanceof NewOrderDetialActivity && Screens.texts().contains("退款原因：不想要了"));
        com.dravetia.kuangyuanapp.ui.shopscore.ScoreOrderDetailActivity.Companion.start("8802");
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.shownTexts().containsAll(java.util.Arrays.asList("退款中", "退款详情")) && !Screens.shownTexts().contains("申请退款"));
    }

    @Test
    public void anOrderWithARefundReadsItsOwnStateInItsDetail() throws Exception {
        openOrders();
        // KY20261202002 (待发货) has the refund TK20261205001 (退款中) under its id: the order keeps its state, its goods read the refund and open it
        assertTrue(row("KY20261202002").findViewById(R.id.tv_refund_info).isShown());
        Screens.tap("节能灯泡三只装");
        assertEquals(OrderDetailActivity.class, Screens.top().getClass());
        assertEquals("待发货", Screens.top().<TextView>findViewById(R.id.tv_order_status).getText().toString());
        tap("退款中");
        assertEquals(NewOrderDetialActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("TK20261205001"));
    }

    @Test
    public void anOrderReadsUnderRefundUntilItsRefundIsWithdrawn() throws Exception {
        AfterSaleActivity.Companion.start("5104");
        Screens.waitFor(1500);
        tap("仅退款");
        tap("提交");
        openOrders();
        assertTrue(row("KY20261204004").findViewById(R.id.tv_refund_info).isShown());
        row("KY20261204004").findViewById(R.id.ll_info).performClick();
        Screens.waitFor(1500);
        // its goods read the refund and open it, not the served one
        tap("退款中");
        assertTrue(Screens.texts(), Screens.texts().contains("燃气报警器") && !Screens.texts().contains("TK20261205001"));
        tap("撤销申请");
        Screens.tap("确定");
        Screens.waitFor(1500);
        Screens.back();
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.shownTexts().contains("退款") && !Screens.shownTexts().contains("退款中"));
        Screens.back();
        Screens.waitFor(1500);
        assertTrue(!row("KY20261204004").findViewById(R.id.tv_refund_info).isShown());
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
        // a goods order is no ticket: no 请在有效期内使用
        assertTrue(shown, !shown.contains("请在有效期内使用"));
    }
}
