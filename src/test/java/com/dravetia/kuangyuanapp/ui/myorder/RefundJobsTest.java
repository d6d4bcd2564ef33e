/*
 * Drives the after-sale screens through the Screens helpers. It covers a goods refund started from
 * an order's detail, a return waybill typed into an agreed return, and group-buy refunds that are
 * applied for, listed and withdrawn. Before each test the member is signed in and the app is
 * started, and after each test BackendStandIn.reset is called. Served answers are JSON files under
 * BackendStandIn.dataDir(). The data method reads one of them so a test can change its fields and
 * hand it back through answerData before the screen loads it.
 */
package com.dravetia.kuangyuanapp.ui.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.me.MeTestKitKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** After-sale: sending back the goods of a refund, and a group-buy refund; on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class RefundJobsTest {

    /**
     * Runs before every test: signs in through MeTestKitKt.signedIn first, then starts the app
     * with Screens.startAgreed, always in that order.
     */
    @Before
    public void startApp() throws Exception {
        MeTestKitKt.signedIn("member", "77", "13800138000");
        Screens.startAgreed();
    }

    @After
    public void reset() {
        // Runs after each test, including a test that changed a served answer through answerData.
        BackendStandIn.reset();
    }

    /**
     * Reads the served JSON for a request path: "v1/website/center/order/detail" resolves to
     * v1/website/center/order/detail.json under BackendStandIn.dataDir(), decoded as UTF-8. The
     * top level must be a JSON object, or getAsJsonObject throws; a missing file makes
     * readAllBytes throw.
     */
    private static JsonObject data(String path) throws Exception {
        File file = new File(BackendStandIn.dataDir(), path + ".json");
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void aGoodsRefundFromTheOrderDetailTakesItsAmountAndDescription() throws Exception {
        // the served shipped order KY20261204004, its goods refundable
        OrderDetailActivity.Companion.start("5104");
        // Gives the detail's request time to be answered before the refund buttons are looked up
        // by their text.
        Screens.waitFor(1500);
        Screens.tap("退款");
        Screens.tap("仅退款");
        Screens.click("next");
        // the refund's goods row: the goods, its refundable amount, and the entry of its description
        assertTrue(Screens.texts(), Screens.texts().contains("燃气报警器") && Screens.texts().contains("最多可退￥299.00"));
        // Opens the description entry; after typing, finish_desc closes it and the goods row is
        // expected to read 已填写.
        Screens.click("choose_desc");
        Screens.type("desc_edit", "水龙头漏水");
        Screens.click("finish_desc");
        assertTrue(Screens.texts(), Screens.texts().contains("已填写"));
    }

    @Test
    public void theReturnWaybillIsTypedWithAChosenCompanyAndShowsInTheRefund() throws Exception {
        // the served 退货退款 TK20261208003, agreed by the store, waits for the goods sent back
        NewOrderDetialActivity.Companion.start("8003");
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.texts().contains("太原市小店区矿源路8号") && Screens.texts().contains("填写单号"));

        Screens.click("write_refund");
        // Held so that its isFinishing can still be asked after submit, when Screens.top() may
        // already be the refund's detail again.
        Activity write = Screens.top();
        assertEquals(WriteRefundTransitActivity.class, write.getClass());
        Screens.click("company_choose");
        Screens.tap("顺丰速运");
        // The waybill is typed into choose_cargo_state; reopening write_refund later reads it back
        // from the same view id.
        Screens.type("choose_cargo_state", "SF9876543210");
        Screens.type("contact_mobile", "13800000000");
        Screens.click("submit_bth");
        Screens.waitFor(1000);
        // ShadowToast gives only the latest toast's text, so this checks the answer to the submit
        // itself.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(write.isFinishing());
        // the refund shows the waybill sent, and opens it to read
        assertTrue(Screens.texts(), Screens.texts().contains("顺丰速运 SF9876543210") && Screens.texts().contains("查看运单号"));
        // Once a waybill is sent, write_refund opens it to read, so the top screen's
        // choose_cargo_state must hold the number typed before.
        Screens.click("write_refund");
        assertEquals("SF9876543210", ((android.widget.TextView) Screens.top().findViewById(com.dravetia.kuangyuanapp.R.id.choose_cargo_state)).getText().toString());
    }

    @Test
    public void aGroupBuyRefundTakesTheRefundableAmountAndAtMostTheBoughtShares() throws Exception {
        // Starts from the served order detail and turns it into a group-buy order: two codes
        // bought, two refundable, and none refunded, in refund or used.
        JsonObject detail = data("v1/website/center/order/detail");
        JsonObject order = detail.getAsJsonObject("order");
        order.addProperty("is_tuangou", 1);
        order.addProperty("hexiao_codenum", "2");
        order.addProperty("ketui_hexiao_codenum", 2);
        order.addProperty("shop_tag", "免预约");
        order.addProperty("shop_addr", "太原市小店区矿源路1号");
        order.addProperty("shop_phone", "0351-7654321");
        order.addProperty("shop_lng_lat", "112.5,37.8");
        order.addProperty("yi_tui_num", "0");
        order.addProperty("zai_tui_num", "0");
        order.addProperty("yi_he_num", "0");
        // The edited JSON is handed to BackendStandIn.answerData for the detail path before the
        // screen starts, so order 5101 loads as a group-buy order.
        BackendStandIn.answerData("v1/website/center/order/detail", detail.toString());
        OrderDetailActivity.Companion.start("5101");
        Screens.waitFor(2000);
        assertEquals(OrderDetailActivity.class, Screens.top().getClass());

        Screens.click("tuango_refund");
        Activity refund = Screens.top();
        assertEquals(ApplyTuangoRefundActivity.class, refund.getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("￥128.00") && Screens.texts().contains("不锈钢水龙头"));
        // The share count starts at 2, the ketui_hexiao_codenum set above; iv_add would make it 3,
        // more than the 2 bought, so a toast refuses it.
        assertEquals("2", ((android.widget.TextView) refund.findViewById(com.dravetia.kuangyuanapp.R.id.tv_num_value)).getText().toString());
        Screens.click("iv_add");
        assertEquals("超过购买份数", ShadowToast.getTextOfLatestToast());

        Screens.click("submit");
        Screens.waitFor(1000);
        // refund was kept from before the submit, so this checks that the apply screen itself
        // finished.
        assertTrue(refund.isFinishing());
    }
    @Test
    public void theServedGroupBuyOrderIsRefundedAndItsRefundListsUnderRefunds() throws Exception {
        OrderDetailActivity.Companion.start("5105");
        Screens.waitFor(2000);
        // the group-buy block's order number beside its 复制 (not beside the date, nor run into the other number)
        Activity detail = Screens.top();
        // Both views must share one parent, which puts the copy button in the same row as the
        // order number.
        assertEquals(detail.findViewById(com.dravetia.kuangyuanapp.R.id.copy_tui).getParent(),
                detail.findViewById(com.dravetia.kuangyuanapp.R.id.order_code_num).getParent());
        Screens.click("tuango_refund");
        Activity refund = Screens.top();
        assertEquals(ApplyTuangoRefundActivity.class, refund.getClass());
        // The reason is picked from a list and confirmed with 确定 before the submit.
        Screens.click("refund_reason");
        Screens.tap("计划有变");
        Screens.tap("确定");
        Screens.click("submit");
        Screens.waitFor(1000);
        assertTrue(refund.isFinishing());
        // the order's detail, reloaded: its share under refund, its code no more to show or copy (none left to use), none to refund, and the refund's detail
        assertEquals(OrderDetailActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), !Screens.texts().contains("HX2026120505") && !Screens.texts().contains("待使用")
                && Screens.texts().contains("1份（已核销0份，已退/退款中1份）"));
        assertTrue(Screens.texts(), !Screens.texts().contains("申请退款"));
        Screens.tap("退款详情");
        assertEquals(TuanGoRefundDetailctivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("计划有变"));
        // withdrawn, the share and its code are to use and to refund again, and the order has no refund to show
        Screens.tap("撤销申请");
        // ok confirms, in the dialog that 撤销申请 opened, that the refund is withdrawn.
        Screens.click("ok");
        Screens.waitFor(1500);
        assertEquals(OrderDetailActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("待使用1份") && Screens.texts().contains("HX2026120505") && Screens.texts().contains("申请退款")
                && Screens.texts().contains("1份（已核销0份，已退/退款中0份）") && !Screens.texts().contains("退款详情"));

        // Opens the shop orders anew through LaunchUtils; its 退款售后 tab still lists the withdrawn
        // group-buy refund with its ￥99.00, and its detail keeps the reason and the one share.
        com.dravetia.kuangyuanapp.utils.LaunchUtils.launch(MyOrderShopActivity.class);
        Screens.waitFor(2000);
        Screens.tap("退款售后");
        assertTrue(Screens.texts(), Screens.texts().contains("团购退款") && Screens.texts().contains("￥99.00"));
        Screens.tap("团购退款");
        assertEquals(TuanGoRefundDetailctivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("计划有变") && Screens.texts().contains("1份"));
        // the refunded goods and its voucher code, struck through
        assertTrue(Screens.texts(), Screens.texts().contains("上门清洗油烟机") && Screens.texts().contains("HX2********505"));
    }
}
