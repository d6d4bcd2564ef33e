package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.http.response.SubDetailResponse;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.UserManger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The verification (hexiao) screens and the coupon lists, opened by their urls for a logged-in
 * user on the backend stand-in's data: a typed coupon code is checked and its goods verified, a
 * hotel card code opens the charge, the verification records and the user's coupons are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class HexiaoQuanTest {

    @Rule
    public final GasScreen gasScreen = new GasScreen();

    private static Activity go(String url) throws Exception {
        GoUrlManager.getInstance().go(url);
        Screens.waitFor(1500);
        return Screens.top();
    }

    /** Waits (up to 5 s) until the shown texts hold all of the given ones. */
    private static List<String> await(String... texts) throws Exception {
        for (int i = 0; i < 50 && !Screens.shownTexts().containsAll(java.util.Arrays.asList(texts)); i++) Screens.waitFor(100);
        List<String> shown = Screens.shownTexts();
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(texts)));
        return shown;
    }

    @Test
    public void couponCodeIsRequiredThenItsGoodsAreShownAndVerified() throws Exception {
        Activity input = go("url_quanInput");
        assertEquals(FreeActivity.class, input.getClass());
        Screens.click("check_valid");
        assertEquals("券码不能为空", ShadowToast.getTextOfLatestToast());

        // a code that names no order finds none: the failed lookup closes the input (the app's way)
        Screens.type("edit_code", "QC8800999");
        Screens.click("check_valid");
        Screens.waitFor(1000);
        assertTrue(input.isFinishing() || input.isDestroyed());

        input = go("url_quanInput");
        Screens.type("edit_code", "HX2026121602");
        Screens.click("check_valid");
        Screens.waitFor(1000);
        Activity valid = Screens.top();
        assertTrue(valid != input);
        await("订单编号：SH20261216002", "旷源家居旗舰店", "上门清洗油烟机", "单次服务");

        Screens.click("confirm");
        Screens.waitFor(500);
        assertEquals("核验成功", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(3500);
        assertTrue(valid.isFinishing() || valid.isDestroyed());

        // the used code is not verified again
        Screens.type("edit_code", "HX2026121602");
        Screens.click("check_valid");
        Screens.waitFor(1000);
        assertTrue(input.isFinishing() || input.isDestroyed());
    }

    @Test
    public void hotelCardCodeOpensTheCharge() throws Exception {
        go("url_hotelquanInput");
        await("储值卡扣款");
        // an empty code, as a code of no card, finds none
        Screens.click("check_valid");
        Screens.waitFor(1000);
        assertEquals("请输入正确的储值卡号/手机号", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Screens.type("edit_code", "HC9999");
        Screens.click("check_valid");
        Screens.waitFor(1000);
        assertEquals("请输入正确的储值卡号/手机号", ShadowToast.getTextOfLatestToast());
        Screens.type("edit_code", "HC7788");
        Screens.click("check_valid");
        Screens.waitFor(1000);
        assertEquals(HotelCheckActivity.class, Screens.top().getClass());
    }

    @Test
    public void verificationRecordsShowTheServedTabsAndRecords() throws Exception {
        go("url_hexiao");
        await("全部", "已核销", "QC8800123", "TG20261201001", "双人火锅套餐", "店员小王", "￥198.00");
        // 撤销 takes the record back: it shows no 撤销 any more
        Screens.click("refund");
        Screens.waitFor(1000);
        assertTrue(!Screens.top().findViewById(R.id.refund_layout).isShown());
        // a code searched keeps its record alone
        Screens.search("search", "QC8800456");
        await("QC8800456", "单人午市套餐");
        assertTrue(!Screens.shownTexts().contains("QC8800123"));
    }

    @Test
    public void branchOrdersToVerifyListTheServedOrdersAndTheirGoods() throws Exception {
        SubDetailResponse.Detail branch = new SubDetailResponse().new Detail();
        branch.branch_id = "1";
        UserManger.getInstance().current.getUser().sb = branch;
        go("url_dhx");
        await("订单编号:TG20261210001", "双人火锅套餐", "周末通用", "2");
        // another branch lists its own orders: none of the head store's
        branch.branch_id = "2";
        Activity other = go("url_dhx");
        assertTrue(other.findViewById(R.id.no_data_all).isShown());
        assertTrue(!Screens.shownTexts().contains("订单编号:TG20261210001"));
    }

    @Test
    public void hotelChargeRecordsSearchedKeepThoseHoldingTheNumber() throws Exception {
        go("url_hotelhexiao");
        await("HC20261201001", "HC20261201002");
        Screens.search("et_search", "SN8800124");
        await("HC20261201002", "88.50");
        assertTrue(!Screens.shownTexts().contains("HC20261201001"));
        // a number no record holds keeps none: 暂无记录 covers the list, which is emptied
        Screens.search("et_search", "99999");
        await("暂无记录");
        Rect empty = new Rect(), list = new Rect();
        Screens.top().findViewById(R.id.empty_layout).getGlobalVisibleRect(empty);
        Screens.top().findViewById(R.id.rv_card).getGlobalVisibleRect(list);
        assertTrue(empty + " " + list, empty.contains(list));
    }

    @Test
    public void settlementShowsTheServedTotalsAndRecords() throws Exception {
        go("url_jiesuan");
        await("全部", "已核销", "296", "2", "双人火锅套餐");
        Screens.search("search", "QC8800790");
        await("QC8800790", "单人午市套餐");
        assertTrue(!Screens.shownTexts().contains("QC8800789"));
    }

    @Test
    public void hotelCardChargeNeedsTheAgreementThenPlacesTheOrder() throws Exception {
        go("url_hccharge");
        await("矿源大酒店", "送50元", "充值后不可提现");
        Screens.click("hc_add");
        await("1000", "x2");
        Screens.click("charge");
        assertEquals("请勾选我已阅读《充值须知》，并同意《隐私协议》", ShadowToast.getTextOfLatestToast());

        Screens.click("agree");
        Screens.click("charge");
        Screens.waitFor(500);
        assertEquals("抱歉，您尚未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotelCardCountClearedThenAddedIsOne() throws Exception {
        go("url_hccharge");
        await("矿源大酒店", "送50元");
        Screens.type("hc_num", "");
        Screens.click("hc_add");
        assertEquals("1", ((TextView) Screens.top().findViewById(R.id.hc_num)).getText().toString());
    }
}
