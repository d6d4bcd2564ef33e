package com.dravetia.kuangyuanapp.kn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.dravetia.kuangyuanapp.MainActivity;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.http.response.KnGoodCarBody;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.kn.KNConfirmOrderActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNGoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNGoodsCarActivity;
import com.dravetia.kuangyuanapp.ui.kn.adapter.KnGoodsCarChildAdapter;
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity;
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity;
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity;
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.dialog.GoWeChatDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The kn cart and the kn confirm order of a cart (KNConfirmOrderActivity.start(trolley ids), as the kn cart opens it). */
@RunWith(RobolectricTestRunner.class)
public class KnConfirmOrderTest {
    /**
     * A one-store, one-goods tender of 99.00 with no freight, no coupon rows shown and two pay
     * channels, 支付宝 and 微信; is_yyt_pro false makes it a pay-way-list order. Tests derive variants
     * by replacing exact substrings, and String.replace leaves the text unchanged when nothing
     * matches, so changing the spacing or order of these fields makes a variant quietly equal to
     * TENDER.
     */
    static final String TENDER = "{\"freight\": \"0.00\", \"total_amount\": \"99.00\", \"package_discount\": \"0\","
            + " \"is_yyt_pro\": false, \"shop_quan_show\": 0, \"platform_quan_show\": 0, \"receive_quan_num\": 0,"
            + " \"goods\": [{\"shop_id\": \"21\", \"title\": \"旷能燃气服务\", \"goods\": [{\"goods_id\": \"801\", \"shop_id\": \"21\","
            + " \"title\": \"燃气卡充值 100元\", \"format_title\": \"100元\", \"count\": \"1\", \"price\": \"99.00\", \"ke_kill\": \"false\"}]}],"
            + " \"pay_channel_list\": [{\"name\": \"支付宝\", \"type\": \"21\", \"tip\": \"\"}, {\"name\": \"微信\", \"type\": \"20\", \"tip\": \"\"}],"
            + " \"pay_type\": [{\"id\": \"0\", \"title\": \"不抵扣\", \"total_amount\": \"99.00\"}]}";

    @After
    public void forgetAnswers() {
        // Without this, an overridden answer or the saved login of one test would change what the
        // next test is served.
        BackendStandIn.reset();
        UserManger.getInstance().clearInfo();
    }

    @Test
    public void cartOrderShowsTheServedGoodsNeedsAPayWayThenSubmitsAndOffersPay() throws Exception {
        KnHomeTest.startToMain();
        // Signs in user 77 by parsing a login body, the same body signIn saves.
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\",\"uname\":\"13800000077\"}}", PostLoginBody.class));
        BackendStandIn.answerData("v1/website/shop/tenders", TENDER);
        // t801 is only the trolley id passed along; the overridden tenders answer decides the
        // goods and pay ways shown.
        KNConfirmOrderActivity.Companion.start("t801");
        Screens.waitFor(1500);
        assertEquals(KNConfirmOrderActivity.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("燃气卡充值 100元") && texts.contains("99.00") && texts.contains("支付宝"));
        // not a gas hall (yyt) order: its pay ways are the list's rows, not the yyt channel
        assertTrue(Screens.top().findViewById(R.id.rv_pay).isShown());
        assertFalse(Screens.top().findViewById(R.id.tv_new_pay).isShown());
        // the picked address fills the address card and leaves the goods' title as it was
        Screens.tap("请选择收货地址");
        Screens.waitFor(1500);
        Screens.tap("李娜");
        Screens.waitFor(500);
        texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("李娜") && texts.contains("燃气卡充值 100元"));

        // With no pay way picked yet, the submit only toasts 请选择支付方式.
        Screens.click("tv_submit");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) Screens.top().findViewById(R.id.rv_pay)).getChildAt(0).performClick();
        // The post and pay answers are set only now, right before the submit that uses them.
        BackendStandIn.answerData("v1/website/shop/post/tenders", "{\"id\": \"pay801\", \"order_id\": \"801\", \"order_nums\": \"KN801\", \"status\": \"0\", \"qr_url\": \"\"}");
        BackendStandIn.answerData("v1/website/shop/tenders/pay", "{\"real_orderid\": \"801\", \"order_nums\": \"KN801\", \"pay_channel_type\": 0, \"gh_id\": \"\", \"is_taizhe\": \"0\", \"is_fenzhang\": 0}");
        Screens.click("tv_submit");
        assertEquals("提交订单成功！", ShadowToast.getTextOfLatestToast());
        // After the successful submit a GoWeChatDialog is expected among the open dialogs.
        assertTrue(Screens.dialogs().toString(), Screens.dialogs().stream().anyMatch(d -> d instanceof GoWeChatDialog));

        // Closing that dialog leads to the order's detail, not back to the confirm order.
        Screens.click("close");
        assertEquals(OrderDetailActivity.class, Screens.top().getClass());
    }

    @Test
    public void aYytGoodsCheckedOutFromTheCartIsAYytOrder() throws Exception {
        KnHomeTest.startToMain();
        signIn();
        // the kn cart's row of 燃气自闭阀 上门安装 (73021), as its 去结算 opens the confirm order
        KNConfirmOrderActivity.Companion.start("73021");
        Screens.waitFor(1500);
        // the gas hall channel, as 立即购买 shows it, not the pay way list
        assertTrue(Screens.top().findViewById(R.id.tv_new_pay).isShown());
        assertFalse(Screens.top().findViewById(R.id.rv_pay).isShown());
    }

    @Test
    public void theServedDefaultAddressFillsTheAddressCard() throws Exception {
        KnHomeTest.startToMain();
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        // Inserts an addr object ahead of freight by replacing the opening of TENDER, so the
        // tender arrives with a default address.
        BackendStandIn.answerData("v1/website/shop/tenders", TENDER.replace("{\"freight\"", "{\"addr\": {\"addr_id\": \"301\", \"contact\": \"王磊\","
                + " \"mobile\": \"13800001111\", \"province_name\": \"河南省\", \"city_name\": \"郑州市\", \"area_name\": \"金水区\", \"addr\": \"花园路88号\", \"type\": 1}, \"freight\""));
        KNConfirmOrderActivity.Companion.start("t801");
        Screens.waitFor(1500);
        List<String> texts = Screens.shownTexts();
        // The address line joins province, city, area and street with no separators: 河南省 + 郑州市 +
        // 金水区 + 花园路88号.
        assertTrue(texts.toString(), texts.containsAll(List.of("王磊", "13800001111", "河南省郑州市金水区花园路88号")));
        assertTrue(texts.toString(), !texts.contains("请选择收货地址"));
    }

    @Test
    public void platformCouponsOpenAsAListWhoseTapChoosesOne() throws Exception {
        KnHomeTest.startToMain();
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        // Both coupon rows are turned on, and the store and the platform are each marked as having
        // coupons.
        BackendStandIn.answerData("v1/website/shop/tenders", TENDER.replace("\"shop_quan_show\": 0, \"platform_quan_show\": 0", "\"shop_quan_show\": 1, \"platform_quan_show\": 1, \"has_shop_quan\": true, \"has_platform_quan\": true"));
        KNConfirmOrderActivity.Companion.start("t801");
        Screens.waitFor(1500);
        // a finger taps the row's 请选择 (the store's first, then the platform's)
        Screens.tap("请选择");
        // The store's 请选择 opens a list headed 店铺红包; back returns to the order before the
        // platform's row is tried.
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("店铺红包"));
        Screens.back();
        Screens.tap("请选择 #2");
        Screens.waitFor(500);
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().containsAll(List.of("平台红包", "无门槛10元")));
        // the store's coupon is the store picker's, not the platform's
        assertTrue(Screens.shownTexts().toString(), !Screens.shownTexts().contains("家具满500减50"));
        Screens.tap("无门槛10元");
        // Choosing a platform coupon closes the list and leaves no dialog open.
        assertTrue(Screens.dialogs().isEmpty());
    }

    @Test
    public void aRefusedTenderClosesTheConfirmOrder() throws Exception {
        KnHomeTest.startToMain();
        // A failure code on the tenders request makes the confirm order close, which leaves
        // MainActivity on top.
        BackendStandIn.answer("v1/website/shop/tenders", "500", "库存不足");
        KNConfirmOrderActivity.Companion.start("t801");
        Screens.waitFor(1500);
        assertEquals(MainActivity.class, Screens.top().getClass());
    }

    @Test
    public void knCartListsTheServedGoodsAndSubmitsTheChosenOnesToConfirm() throws Exception {
        KnHomeTest.startToMain();
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        KNGoodsCarActivity.Companion.start("21");
        Screens.waitFor(1500);
        assertEquals(KNGoodsCarActivity.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("北欧实木布艺沙发") && texts.contains("岩板餐桌一桌四椅"));

        // With no row selected, the submit only toasts 请选择商品 and stays on the cart.
        Screens.click("tv_kn_car_submit");
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        Screens.click("ll_kn_car_all_sel");
        // Selecting all rows puts their count in the button: the two served rows give 去结算(2).
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("去结算(2)"));
        Screens.click("tv_kn_car_submit");
        Screens.waitFor(1500);
        assertEquals(KNConfirmOrderActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("支付宝支付"));
        // 不使用 offers the served pay types; the life card's takes the member's balance, 60.00, off
        Screens.tap("不使用");
        // 抵扣60.00元 is the life card's pay type; choosing it takes the member's 60.00 off, shown as
        // 抵扣￥60.
        Screens.tap("抵扣60.00元");
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("抵扣￥60"));
    }

    @Test
    public void aGoodsTakenOffSaleIsMarkedOnItsPictureAndItsDeleteStaysClear() throws Exception {
        KnHomeTest.startToMain();
        signIn();
        // A single row with shangjia 0, which the cart marks 已下架 while still offering 删除.
        BackendStandIn.answerData("v1/website/shop/trolley", "{\"items\": [{\"shop_id\": \"21\", \"title\": \"旷源家居旗舰店\", \"sub\": [{\"trolley_id\": \"7001\","
                + " \"goods_id\": \"101\", \"goods_title\": \"北欧实木布艺沙发\", \"format\": \"米白色\", \"price\": \"1299.00\", \"count\": 1, \"format_count\": 20, \"shangjia\": 0, \"disabled\": 0}]}]}");
        KNGoodsCarActivity.Companion.start("21");
        Screens.waitFor(1500);
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().containsAll(List.of("北欧实木布艺沙发", "已下架", "删除")));
        // the dim lies over the goods' picture, not over the 删除 that takes it out of the cart
        android.graphics.Rect dim = new android.graphics.Rect(), delete = new android.graphics.Rect();
        // getGlobalVisibleRect fills each Rect with the view's bounds on screen; the test only
        // needs the two not to overlap.
        Screens.top().findViewById(R.id.hide_layout).getGlobalVisibleRect(dim);
        Screens.top().findViewById(R.id.tv_kn_car_child_del).getGlobalVisibleRect(delete);
        assertFalse(dim + " " + delete, android.graphics.Rect.intersects(dim, delete));
    }

    @Test
    public void aCartRowThatShowedASoldOutGoodsShowsTheLivePlusForAGoodsOnSale() {
        // Row 7001 has count 0 and row 7002 count 1, both with shangjia 1.
        List<KnGoodCarBody.ItemsBean.SubBean> goods = new Gson().fromJson("[{\"trolley_id\": \"7001\", \"price\": \"1299.00\", \"count\": 0, \"shangjia\": 1},"
                + " {\"trolley_id\": \"7002\", \"price\": \"99.00\", \"count\": 1, \"shangjia\": 1}]", new com.google.gson.reflect.TypeToken<List<KnGoodCarBody.ItemsBean.SubBean>>() {}.getType());
        KnGoodsCarChildAdapter adapter = new KnGoodsCarChildAdapter(RuntimeEnvironment.getApplication(), goods, null);
        KnGoodsCarChildAdapter.RecommendAdapterHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding row 0 and then row 1 into one holder reproduces a recycled row, so the second
        // bind must replace whatever plus icon the first bind left.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // getCreatedFromResId gives the resource the drawable was loaded from, here expected to be
        // icon_add_shop_sel.
        assertEquals(R.mipmap.icon_add_shop_sel, org.robolectric.Shadows.shadowOf(row.img_kn_car_child_add.getDrawable()).getCreatedFromResId());
    }

    private static void signIn() {
        // The same login body as the first cart order test, with uid, token and uname.
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\",\"uname\":\"13800000077\"}}", PostLoginBody.class));
    }

    /** 我的订单 → 待付款: the shown texts from the first order's number on. */
    private static List<String> unpaidOrders() throws Exception {
        // Opens 我的订单 straight by intent, then selects tab index 1, the 待付款 tab.
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderShopActivity.class));
        Screens.waitFor(1500);
        ((TabLayout) Screens.top().findViewById(R.id.tab_layout)).getTabAt(1).select();
        Screens.waitFor(1500);
        List<String> orders = Screens.shownTexts();
        int first = 0;
        while (first < orders.size() && !orders.get(first).startsWith("订单编号：")) first++;
        return orders.subList(first, orders.size());
    }

    @Test
    public void aCartOrderWhoseAlipayPayIsCancelledWaitsUnderUnpaidWithItsTotal() throws Exception {
        KnHomeTest.startToMain();
        signIn();
        // Adds the gas store's alarm, goods 301, to the cart through its own detail.
        KNGoodDetailActivity.Companion.start("301", false);
        Screens.waitFor(1500);
        Screens.tap("加入购物车");
        Screens.tap("确定");
        // Cart 12 is the gas store's cart, where the alarm just added is the only row.
        KNGoodsCarActivity.Companion.start("12");
        Screens.waitFor(1500);
        // the gas store's cart: its alarm alone
        Screens.click("ll_kn_car_all_sel");
        Screens.tap("去结算(1)");
        Screens.waitFor(1500);
        assertEquals(KNConfirmOrderActivity.class, Screens.top().getClass());
        // 207 is the order total: 199.00 of goods plus the 8.00 freight.
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().containsAll(List.of("家用燃气报警器", "￥8.00", "207")));
        // its store coupons are the gas store's own (none), not the furniture store's; the platform's stay
        Screens.tap("请选择");
        Screens.waitFor(500);
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("店铺红包") && !Screens.shownTexts().contains("家具满500减50"));
        Screens.back();
        Screens.tap("请选择 #2");
        Screens.waitFor(500);
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().containsAll(List.of("平台红包", "无门槛10元")));
        Screens.back();
        Screens.tap("支付宝支付");
        // Called once beforehand so the record read after the submit holds only the submit's
        // toasts, as the exact list asserted below requires.
        Screens.toasts();
        Screens.tap("提交订单");
        Screens.waitFor(1500);
        // The order is submitted, then the Alipay pay is cancelled, which leaves it unpaid.
        assertEquals(List.of("提交订单成功！", "取消支付"), Screens.toasts());

        List<String> orders = unpaidOrders();
        // The first order fills the first eight texts; subList throws if fewer are shown, and the
        // eight must hold its status, goods, format, count and paid total.
        assertTrue(orders.toString(), orders.subList(0, 8).containsAll(List.of("待付款", "家用燃气报警器", "规格：白色", "共1件", "实付:￥207.00")));
        // The order number is what follows the 订单编号： prefix of the first text.
        String number = orders.get(0).substring("订单编号：".length());
        // its detail is that order's: the gas store's goods, 199.00 of goods with the 8.00 freight
        Screens.tap("家用燃气报警器");
        assertEquals(OrderDetailActivity.class, Screens.top().getClass());
        // 展开 expands the detail's collapsed rows so their texts are shown before they are read.
        Screens.tap("展开");
        // The detail's 实付额 is the 199.00 of goods, with the 8.00 freight shown apart, and the
        // number matches the one read from the list.
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().containsAll(List.of("匡远燃气服务店", "家用燃气报警器", "实付额:￥199.00", "￥199.00", "￥8.00", number)));
        assertFalse(Screens.shownTexts().toString(), Screens.shownTexts().contains("不锈钢水龙头"));
    }

    @Test
    public void aCartOrderOfTheGasStoresRowsNamesTheGasStore() throws Exception {
        KnHomeTest.startToMain();
        signIn();
        // Adds goods 301 and 302 in turn, one piece each, through their details.
        for (String goods : List.of("301", "302")) {
            KNGoodDetailActivity.Companion.start(goods, false);
            Screens.waitFor(1500);
            Screens.tap("加入购物车");
            Screens.tap("确定");
        }
        KNGoodsCarActivity.Companion.start("12");
        Screens.waitFor(1500);
        Screens.click("ll_kn_car_all_sel");
        // Both gas store rows are selected, so the button reads 去结算(2).
        Screens.tap("去结算(2)");
        Screens.waitFor(1500);
        Screens.tap("支付宝支付");
        Screens.tap("提交订单");
        Screens.waitFor(1500);
        // the order of both rows (posted together) is the gas store's, whose goods they are
        unpaidOrders();
        // its row shows the goods' pictures, which open its detail
        Screens.click("rv_images");
        // Clicking the row's pictures opens OrderDetailActivity for that order.
        assertEquals(OrderDetailActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("匡远燃气服务店") && !Screens.shownTexts().contains("旷源家居旗舰店"));
    }

    @Test
    public void aPlatformCouponUsedOnACartOrderIsNotOfferedAgain() throws Exception {
        KnHomeTest.startToMain();
        signIn();
        KNGoodDetailActivity.Companion.start("301", false);
        Screens.waitFor(1500);
        Screens.tap("加入购物车");
        Screens.tap("确定");
        KNGoodsCarActivity.Companion.start("12");
        Screens.waitFor(1500);
        Screens.click("ll_kn_car_all_sel");
        Screens.tap("去结算(1)");
        Screens.waitFor(1500);
        // 平台优惠 opens the platform coupon list, where 无门槛10元 is chosen for this order.
        Screens.tap("平台优惠");
        Screens.waitFor(500);
        Screens.tap("无门槛10元");
        Screens.waitFor(1500);
        Screens.tap("支付宝支付");
        Screens.toasts();
        Screens.tap("提交订单");
        Screens.waitFor(1500);
        assertTrue(Screens.toasts().contains("提交订单成功！"));
        // the next order's 平台优惠 no longer offers it
        BackendStandIn.answerData("v1/website/shop/tenders", TENDER.replace("\"platform_quan_show\": 0", "\"platform_quan_show\": 1"));
        // The replaced tender has platform_quan_show 1, so 平台优惠 is shown again for this new order.
        KNConfirmOrderActivity.Companion.start("t801");
        Screens.waitFor(1500);
        Screens.tap("平台优惠");
        Screens.waitFor(500);
        assertFalse(Screens.shownTexts().toString(), Screens.shownTexts().contains("无门槛10元"));
    }

    @Test
    public void aGasHallGoodsBoughtAtOncePaysByItsChannelForTheGasUserPicked() throws Exception {
        KnHomeTest.startToMain();
        signIn();
        KNGoodDetailActivity.Companion.start("302", false);
        Screens.waitFor(1500);
        // 立即购买 then 确定 buys at once, without going through the cart.
        Screens.tap("立即购买");
        Screens.tap("确定");
        assertEquals(KNConfirmOrderActivity.class, Screens.top().getClass());
        // a yyt order: the channel (tv_new_pay) shows, the pay way list does not
        assertTrue(Screens.top().findViewById(R.id.tv_new_pay).isShown());
        assertFalse(Screens.top().findViewById(R.id.rv_pay).isShown());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().containsAll(List.of("燃气自闭阀 上门安装", "支付宝支付", "168", "请选择收货地址")));

        // the receiver is a bound gas user
        Screens.tap("请选择收货地址");
        // For a yyt order the address placeholder opens the bound gas user list instead of the
        // address list.
        assertEquals(KNUserBindListActivity.class, Screens.top().getClass());
        Screens.tap("李建国");
        // Tapping a bound user returns to the confirm order with that user's name, phone and
        // address filled in.
        assertEquals(KNConfirmOrderActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().containsAll(List.of("李建国", "13800001001", "东城区和平路12号")));

        Screens.tap("提交订单");
        Screens.waitFor(1500);
        // Unlike the cart order, this submit goes on to PayConfirmActivity for the 168.00 total.
        assertEquals(PayConfirmActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("168.00"));
        // Leaving the pay screen unpaid, the order still waits under 待付款 with its total.
        List<String> orders = unpaidOrders();
        assertTrue(orders.toString(), orders.subList(0, 8).containsAll(List.of("燃气自闭阀 上门安装", "共1件", "实付:￥168.00")));
    }
}
