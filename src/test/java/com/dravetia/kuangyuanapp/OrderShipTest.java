package com.dravetia.kuangyuanapp;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.fragments.ViewKitKt;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.address.StroreAddressActivity;
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.google.gson.Gson;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // the sending region's row opens its picker where its hint shows
        Screens.tap("请选择省市区");
        assertEquals(1, Screens.dialogs().size());
        Screens.back();

        Screens.click("md");
        Screens.click("submit");
        Screens.waitFor(500);
        assertTrue(ship.findViewById(R.id.success_layout).isShown());
        assertTrue(ship.findViewById(R.id.backto).isShown());
    }

    @Test
    public void storeOwnersOrderDetailShipsToItsReceiverFromItsEntry() throws Exception {
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"21\",\"token\":\"tk-13900000021\",\"from\":\"shop\"}}", PostLoginBody.class));
        com.dravetia.kuangyuanapp.ui.myorder.OrderDetailFragment.Companion.start("6101", 1);
        Screens.waitFor(1500);
        Activity detail = Screens.top();
        // the receiver shows once, on the address card, and the 发货 entry ships to it
        List<String> shown = Screens.shownTexts();
        assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "王立新"));
        android.view.ViewGroup fh = detail.findViewById(R.id.fh_layout);
        assertTrue(fh.isShown());
        assertTrue(ViewKitKt.tap(fh, "发货"));
        Screens.waitFor(1500);
        assertEquals(FhActivity.class, Screens.top().getClass());
    }

    /** Taps the shown text on the top screen and lets what it opens come up. */
    private static Activity tap(String text) throws Exception {
        assertTrue(text, ViewKitKt.tap(Screens.top().getWindow().getDecorView(), text));
        Screens.waitFor(1500);
        return Screens.top();
    }

    @Test
    public void storeOwnerReachesOrdersToVerifyRecordsAndShipmentByTaps() throws Exception {
        // the token of the store owner 13900000021's sign-in: the stand-in serves that account's center data
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"21\",\"token\":\"tk-13900000021\",\"from\":\"shop\"}}", PostLoginBody.class));
        Screens.startAgreed();
        tap("商家中心");
        assertEquals(FreeActivity.class, tap("待核销").getClass());
        assertTrue(Screens.texts(), Screens.shownTexts().contains("订单编号:SH20261216002"));
        Screens.top().finish();
        Screens.waitFor(500);
        assertEquals(FreeActivity.class, tap("核销订单").getClass());
        assertTrue(Screens.texts(), Screens.shownTexts().contains("QC8800123"));
        Screens.top().finish();
        Screens.waitFor(500);
        assertEquals(FreeActivity.class, tap("核销结算").getClass());
        assertTrue(Screens.texts(), Screens.shownTexts().contains("已核销"));
        Screens.top().finish();
        Screens.waitFor(500);

        assertEquals(MyOrderActivity.class, tap("商家订单").getClass());
        Screens.click("tv_fh");
        assertEquals(FhActivity.class, Screens.top().getClass());
        Screens.click("md");
        Screens.click("submit");
        Screens.waitFor(500);
        assertTrue(Screens.top().findViewById(R.id.success_layout).isShown());
        // back on the store's orders, the shipped order waits for its receipt
        Screens.back();
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.texts().contains("订单编号：SH20261215001|待收货"));
        // its detail reads 待收货 and offers 发货 no more
        Activity shipped = tap("智能门锁");
        assertTrue(Screens.texts(), Screens.shownTexts().contains("待收货"));
        assertFalse(shipped.findViewById(R.id.fh_layout).isShown());
        Screens.back();
        Screens.waitFor(1500);
        // 商家中心's 待发货 (goods to ship and to redeem) counts one fewer
        Screens.back();
        Screens.waitFor(1500);
        assertEquals("1", ((android.widget.TextView) Screens.top().findViewById(R.id.wei_fahuo_count)).getText().toString());
        // a new store (a new phone choosing 商家) counts its own orders: none, not the head store's shipment
        Screens.codeLogin("13611118888");
        Screens.tap("选择其他身份");
        Screens.tap("商家");
        Screens.tap("同意");
        Screens.tap("确定");
        Screens.tap("确定");
        tap("商家中心");
        assertEquals("0", ((android.widget.TextView) Screens.top().findViewById(R.id.wei_fahuo_count)).getText().toString());
    }

    @Test
    public void storeOwnersVerifiedCodeLeavesTheCountAndShowsInTheRecords() throws Exception {
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"21\",\"token\":\"tk-13900000021\",\"from\":\"shop\"}}", PostLoginBody.class));
        Screens.startAgreed();
        tap("商家中心");
        assertEquals("2", ((android.widget.TextView) Screens.top().findViewById(R.id.wei_fahuo_count)).getText().toString());
        tap("卡券录入");
        // the code that the buyer's order SH20261216002 (上门清洗油烟机, 待核销) shows
        Screens.type("edit_code", "HX2026121602");
        tap("验证");
        assertTrue(Screens.texts(), Screens.shownTexts().contains("订单编号：SH20261216002"));
        Screens.click("confirm");
        Screens.waitFor(4000);
        Screens.back();
        Screens.waitFor(1500);
        // 商家中心's 待发货 (goods to ship and to redeem) counts one fewer
        assertEquals("1", ((android.widget.TextView) Screens.top().findViewById(R.id.wei_fahuo_count)).getText().toString());
        tap("核销订单");
        assertTrue(Screens.texts(), String.join("|", Screens.shownTexts()).startsWith("全部|已核销|上门清洗油烟机|SH20261216002|复制|HX2026121602|复制|￥99.00|旷源家居总店"));
        // and the order leaves 待核销
        Screens.top().finish();
        Screens.waitFor(500);
        tap("待核销");
        assertFalse(Screens.texts(), Screens.shownTexts().contains("订单编号:SH20261216002"));
    }

    @Test
    public void storeOwnersRefundToHandleShowsItsGoods() throws Exception {
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"21\",\"token\":\"tk-13900000021\",\"from\":\"shop\"}}", PostLoginBody.class));
        Screens.startAgreed();
        tap("商家中心");
        tap("商家订单");
        Screens.tap("退款/售后");
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), String.join("|", Screens.shownTexts()).contains("退单编号：TK20261205001|仅退款|退款中|￥59.90|查看详情|节能灯泡三只装|暖光"));
        // agreed, the refund leaves 商家中心's 退款/售后 count (the return TK20261210002 stays)
        tap("查看详情");
        tap("同意退款");
        Screens.tap("同意");
        Screens.waitFor(1500);
        Screens.back();
        Screens.waitFor(1500);
        Screens.back();
        Screens.waitFor(1500);
        tap("商家中心");
        assertEquals("1", ((android.widget.TextView) Screens.top().findViewById(R.id.tui_num)).getText().toString());
    }

    @Test
    public void storeOwnerAgreesToAReturnWithAReturnAddressOfTheStore() throws Exception {
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"21\",\"token\":\"tk-13900000021\",\"from\":\"shop\"}}", PostLoginBody.class));
        Screens.startAgreed();
        tap("商家中心");
        tap("退款/售后");
        tap("人体感应小夜灯");
        // a return (退货退款) is agreed with the address the goods go back to, one of the store's (no refund led there)
        Screens.tap("同意退款");
        Screens.tap("选择退货地址");
        Screens.waitFor(1500);
        assertEquals(StroreAddressActivity.class, Screens.top().getClass());
        Screens.tap("矿源五金店售后");
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.shownTexts().contains("山西省太原市小店区矿源路 2 号仓库"));
        Screens.tap("确定");
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.dialogs().isEmpty() && Screens.shownTexts().contains("商家同意退款"));
        // the goods are still to come back: the return waits for them, not 退款成功
        Screens.back();
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), String.join("|", Screens.shownTexts()).contains("TK20261210002|退货退款|待买家退货"));
    }
}
