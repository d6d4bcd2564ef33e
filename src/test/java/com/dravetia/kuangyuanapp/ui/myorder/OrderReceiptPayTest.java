package com.dravetia.kuangyuanapp.ui.myorder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.me.MeTestKitKt;
import com.dravetia.kuangyuanapp.ui.pay.ChangePayConfirmActivity;
import com.dravetia.kuangyuanapp.utils.LaunchUtils;
import com.zhpan.idea.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My orders: confirming receipt of a shipped order, paying an order on the pay-channel screen and
 * evaluating several goods at once, an order detail whose buyer has saved visitors; on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderReceiptPayTest {

    @Before
    public void startApp() throws Exception {
        // Signing in before the start means the app comes up with a member's orders.
        MeTestKitKt.signedIn("member", "77", "13800138000");
        Screens.startAgreed();
    }

    @After
    public void reset() {
        BackendStandIn.reset();
    }

    private static Activity openOrders() throws Exception {
        // The order list is opened as the app opens it, then given time to load before its class
        // is checked.
        LaunchUtils.launch(MyOrderShopActivity.class);
        Screens.waitFor(2000);
        assertEquals(MyOrderShopActivity.class, Screens.top().getClass());
        return Screens.top();
    }

    @Test
    public void confirmingReceiptPostsItAndTheOrderShowsSigned() throws Exception {
        // The order has status 2 (已发货) with a single goods, so the only tv_confirm on the list is
        // this order's.
        BackendStandIn.answerData("v2/website/center/order/list", "{\"status_data\": [{\"id\": \"-1\", \"title\": \"全部\"}],"
                + " \"items\": [{\"order_id\": \"5104\", \"order_code_num\": \"KY20261204004\", \"shop_name\": \"矿源五金店\","
                + " \"status\": 2, \"status_title\": \"已发货\", \"pay_amount\": \"24.00\", \"total_amount\": \"24.00\", \"operate_type\": 1,"
                + " \"goods\": [{\"goods_id\": \"303\", \"format_id\": \"3031\", \"title\": \"防水胶带\", \"format\": \"5米\", \"price\": \"12.00\", \"count\": 2, \"thumb\": \"img/goods.png\"}]}]}");
        openOrders();
        assertTrue(Screens.texts(), Screens.texts().contains("已发货"));

        // The confirm button first asks 是否已经收到商品？, and only ok posts the receipt.
        Screens.click("tv_confirm");
        assertTrue(Screens.texts(), Screens.texts().contains("是否已经收到商品？"));
        Screens.click("ok");
        Screens.waitFor(1500);
        String shown = Screens.texts();
        // After the post the list reloads, and the order reads 已签收 in place of 已发货.
        assertTrue(shown, shown.contains("已签收"));
        assertFalse(shown, shown.contains("已发货"));
    }

    @Test
    public void aServedOrderSignedForFromItsDetailAwaitsItsEvaluation() throws Exception {
        // The detail is opened directly, with no order list beneath it.
        OrderDetailActivity.Companion.start("5104");
        Screens.waitFor(2000);
        Screens.click("tv_confirm");
        Screens.click("ok");
        Screens.waitFor(1500);
        // shownTexts() holds both texts, so after signing the detail offers 去评价.
        assertTrue(Screens.texts(), Screens.shownTexts().contains("已签收") && Screens.shownTexts().contains("去评价"));
        openOrders();
        Screens.tap("待评价");
        // The 待评价 tab lists the goods, its format and an 评价 button in one run.
        assertTrue(Screens.texts(), Screens.texts().contains("|燃气报警器|家用款|评价|"));
    }

    /** Scrolls the evaluation list to a goods row, checks its title and types its text. */
    private static void typeInRow(RecyclerView rows, int position, String title, String text) throws Exception {
        // A row's view holder exists only once the row is laid out, hence the scroll and the wait
        // before it is looked up.
        rows.scrollToPosition(position);
        Screens.waitFor(300);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, ((android.widget.TextView) row.findViewById(R.id.title)).getText().toString());
        ((android.widget.EditText) row.findViewById(R.id.et_content)).setText(text);
    }

    @Test
    public void severalGoodsAreEvaluatedTogetherEachWithAText() throws Exception {
        // Both goods carry pj_status 1, as does the order, so the one order offers a single
        // tv_to_comment for both.
        BackendStandIn.answerData("v2/website/center/order/list", "{\"status_data\": [{\"id\": \"-1\", \"title\": \"全部\"}],"
                + " \"items\": [{\"order_id\": \"5105\", \"order_code_num\": \"KY20261205005\", \"shop_name\": \"矿源五金店\","
                + " \"status\": 4, \"status_title\": \"已完成\", \"pj_status\": 1, \"pay_amount\": \"88.00\", \"operate_type\": 1, \"goods\": ["
                + "{\"goods_id\": \"301\", \"format_id\": \"3011\", \"title\": \"不锈钢水龙头\", \"price\": \"64.00\", \"count\": 1, \"pj_status\": 1, \"thumb\": \"img/goods.png\"},"
                + "{\"goods_id\": \"303\", \"format_id\": \"3031\", \"title\": \"防水胶带\", \"price\": \"12.00\", \"count\": 2, \"pj_status\": 1, \"thumb\": \"img/goods.png\"}]}]}");
        openOrders();
        Screens.click("tv_to_comment");
        Activity comment = Screens.top();
        assertEquals(MultiOrderCommentActivity.class, comment.getClass());
        RecyclerView rows = comment.findViewById(R.id.order_comments);
        // The adapter holds three items for the two served goods.
        assertEquals(3, rows.getAdapter().getItemCount());
        typeInRow(rows, 0, "不锈钢水龙头", "出水顺畅");
        Screens.click("submit");
        // Only the first text is typed, so submitting names the second goods, counted from 1, as
        // still lacking one.
        assertEquals("请给第2个商品填写评价", ShadowToast.getTextOfLatestToast());
        typeInRow(rows, 1, "防水胶带", "粘得很牢");
        Screens.click("submit");
        // With both texts filled, the post succeeds and the screen finishes.
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
    }

    @Test
    public void payScreenShowsTheAmountAndChannelsAndKeepsTheChosenOne() throws Exception {
        openOrders();
        // The default list's unpaid order opens the merged pay dialog, and go leads on to the
        // channel screen.
        Screens.click("tv_to_pay");
        Screens.click("go");
        Activity pay = Screens.top();
        assertEquals(ChangePayConfirmActivity.class, pay.getClass());
        String shown = Screens.texts();
        // 164.00 is the amount the pay screen shows for the orders it pays.
        assertTrue(shown, shown.contains("164.00"));
        assertTrue(shown, shown.contains("支付宝") && shown.contains("微信支付"));

        RecyclerView channels = pay.findViewById(R.id.rv_pay_type);
        // The second shown channel row is picked, and the test expects it to be WeChat Pay.
        channels.getChildAt(1).performClick();
        Screens.click("btn_change_pay");
        // The chosen channel's title is kept in shared preferences under ys_payway.
        assertEquals("微信支付", SharedPreferencesHelper.get(pay, "ys_payway", ""));
        // the pay answer names the chosen way, so WeChat is what is opened
        assertEquals("抱歉，您尚未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailListsTheSavedVisitorsOfAnOrderWithoutTicketInfo() throws Exception {
        openOrders();
        OrderDetailActivity.Companion.start("5101");
        Screens.waitFor(2000);
        assertEquals(OrderDetailActivity.class, Screens.top().getClass());
        RecyclerView visitors = Screens.top().findViewById(R.id.apnames);
        // Order 5101's detail lists two saved visitors in apnames.
        assertEquals(2, visitors.getAdapter().getItemCount());
    }
}
