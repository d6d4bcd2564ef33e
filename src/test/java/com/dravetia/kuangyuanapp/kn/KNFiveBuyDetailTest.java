package com.dravetia.kuangyuanapp.kn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.kn.KNFiveBuyActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNFiveBuyGoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.gersion.smartrecycleviewlibrary.SmartRecycleView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The five-fold goods detail, opened from a row of the five-fold list as the app opens it, shows the served goods and buys it; the list's 去结算 confirms the cart. */
@RunWith(RobolectricTestRunner.class)
public class KNFiveBuyDetailTest {

    @After
    public void reset() {
        BackendStandIn.reset();
        UserManger.getInstance().clearInfo();
    }

    static void openDetailFromTheList() throws Exception {
        KNFiveBuyActivity.Companion.start("50");
        Screens.waitFor(1500);
        View row = Screens.top().findViewById(R.id.tv_five_title);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Screens.waitFor(1500);
        assertEquals(KNFiveBuyGoodDetailActivity.class, Screens.top().getClass());
    }

    @Test
    public void listRowOpensTheDetailOfTheServedGoods() throws Exception {
        KnHomeTest.startToMain();
        openDetailFromTheList();
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("北欧实木布艺沙发") && texts.contains("旷源家居旗舰店")
                && texts.contains("面料很舒服，做工精细"));
    }

    /**
     * 立即购买 opens the format sheet with only its 确定 (the buy row shows only for origin 0, which
     * this screen never opens), and 确定 puts the chosen format into the cart.
     */
    @Test
    public void theFormatSheetOfBuyPutsTheGoodsInTheCart() throws Exception {
        KnHomeTest.startToMain();
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        openDetailFromTheList();

        Screens.click("tv_buy_now");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Screens.toasts();
        Screens.tap("确定");
        assertFalse(sheet.isShowing());
        assertTrue(Screens.toasts().contains("加入购物车成功！"));

        // back on the five-fold list, 去结算 confirms the cart's goods
        Screens.back();
        Screens.waitFor(1500);
        Screens.click("tv_five_pay");
        Screens.waitFor(1500);
        assertEquals(ConfirmOrderActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().containsAll(List.of("北欧实木布艺沙发", "岩板餐桌一桌四椅")));
    }

    /** A cart of one full page (20 rows) keeps its rows in the cart panel once its next, empty page is loaded. */
    @Test
    public void theCartPanelKeepsAFullPageWhenTheNextPageIsEmpty() throws Exception {
        KnHomeTest.startToMain();
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ", ").append("{\"trolley_id\": \"" + (7100 + i) + "\", \"shop_id\": \"21\", \"goods_id\": \"101\", \"format_id\": \"501\","
                    + " \"goods_title\": \"北欧实木布艺沙发\", \"format\": \"米白色 1.8米\", \"price\": \"1299.00\", \"count\": 1, \"format_count\": 20,"
                    + " \"pre_price\": \"649.50\", \"shangjia\": 1, \"disabled\": 0, \"thumb\": \"img/goods.png\"}");
        }
        BackendStandIn.answerData("v1/website/shop/trolley", "{\"items\": [{\"shop_id\": \"21\", \"title\": \"旷源家居旗舰店\", \"sub\": [" + rows + "]}]}");
        KNFiveBuyActivity.Companion.start("50");
        Screens.waitFor(1500);
        Screens.click("rl_five_car");
        RecyclerView list = ((SmartRecycleView) Screens.top().findViewById(R.id.rv_five_car)).getRecyclerView();
        for (int i = 0; i < 40 && list.canScrollVertically(1); i++) {
            Screens.swipe("up", "rv_five_car"); // down to the end of the list, which loads the next page
        }
        Screens.waitFor(1500);
        assertFalse(list.canScrollVertically(1));
        assertTrue(Screens.top().findViewById(R.id.ll_five_car_data).isShown());
        assertFalse(Screens.top().findViewById(R.id.ll_five_car_no_data).isShown());
    }

    /** The list's total and the confirm order of its 去结算 price the cart's rows at their five-fold prices (649.50 + 1199.50, and the freight 8.00). */
    @Test
    public void checkoutChargesTheFiveFoldPrices() throws Exception {
        KnHomeTest.startToMain();
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        KNFiveBuyActivity.Companion.start("50");
        Screens.waitFor(1500);
        TextView price = Screens.top().findViewById(R.id.tv_five_price);
        TextView cents = Screens.top().findViewById(R.id.tv_five_small_price);
        assertEquals("1849.00", price.getText() + "" + cents.getText());

        Screens.click("tv_five_pay");
        Screens.waitFor(1500);
        assertEquals(ConfirmOrderActivity.class, Screens.top().getClass());
        assertEquals("1857", ((TextView) Screens.top().findViewById(R.id.tv_price_total)).getText().toString());
    }
}
