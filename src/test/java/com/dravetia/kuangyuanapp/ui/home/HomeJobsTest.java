package com.dravetia.kuangyuanapp.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.FreeActivity;
import com.dravetia.kuangyuanapp.FxTixianActivity;
import com.dravetia.kuangyuanapp.FxTixianResultActivity;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum;
import com.dravetia.kuangyuanapp.event.LocationEvent;
import com.dravetia.kuangyuanapp.fragments.CommunityActivity;
import com.dravetia.kuangyuanapp.fragments.ViewKitKt;
import com.dravetia.kuangyuanapp.fragments.ShopFragment;
import com.dravetia.kuangyuanapp.fragments.SortShopFragment;
import com.dravetia.kuangyuanapp.fragments.TuanGouFragment;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.designer.DesignerIndexActivity;
import com.dravetia.kuangyuanapp.ui.myhome.MyHomeActivity;
import com.dravetia.kuangyuanapp.ui.myhome.SearchMyHomeActivity;
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity;
import com.dravetia.kuangyuanapp.ui.me.customer.CustomerKitKt;
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity;
import com.dravetia.kuangyuanapp.ui.shop.AlbumActivity;
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity;
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderTudouActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodCatsActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodListActivity;
import com.dravetia.kuangyuanapp.ui.shop.PftConfirmOrderActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.SubBranchStoreActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopSearchResultActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reached by taps from the start: the home menu's local services, sort shop, shop (its categories, a
 * goods' sub-branches, a group-buy store's album) and group buys (a group-buy and a ticket goods bought
 * through their confirm screens). Search with its history, the city picker, today's deals and the
 * withdrawal form, each opened the way the app opens it. All on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private String chosenCity;

    @Before
    public void startApp() throws Exception {
        BackendStandIn.reset();
        Screens.startAgreed();
    }

    @Test
    public void searchOpensTheGoodsResultsAndKeepsTheWordInTheHistory() throws Exception {
        SearchIndexActivity.Companion.launch(SearchTypeEnum.good);
        Screens.waitFor(2000);
        Activity search = Screens.top();
        assertEquals(SearchIndexActivity.class, search.getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("燃气灶"));

        // sent with the keyboard's action key, which the field's layout makes the search key
        Screens.search("et_search", "热水器");
        Screens.waitFor(2000);
        assertEquals(ShopSearchResultActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.shownTexts().contains("智能恒温燃气热水器") && !Screens.texts().contains("沙发"));

        Screens.top().finish();
        Screens.waitFor(1000);
        assertEquals(search, Screens.top());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tagControl).getVisibility());
        assertEquals("[热水器]", new com.dravetia.kuangyuanapp.ui.search.SearchHistoryManager(search).getSearchHistory().toString());
    }

    @Test
    public void theLocationTipLiesOverTheHeaderAndAsksForTheLocation() throws Exception {
        assertEquals(View.VISIBLE, Screens.top().findViewById(R.id.location_tip).getVisibility());
        Screens.tap("开启定位"); // the tip's bar, at the foot of the page over the scrolling header
        assertEquals(com.dravetia.kuangyuanapp.MainActivity.class, Screens.top().getClass());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(Screens.top()).getLastRequestedPermission();
        assertTrue(asked != null && java.util.Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /** Taps the home page's menu entry with this title, the menu strip scrolled sideways to it as a finger does. */
    public static void tapHomeMenu(String title) throws InterruptedException {
        Thread.sleep(1000); // the menu takes no second tap within a second (TimeUtils.isFastClick, on the wall clock)
        RecyclerView menu = Screens.top().findViewById(R.id.rv_categories);
        boolean tapped = clickText(menu, title);
        for (int i = 0; !tapped && i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            menu.measure(View.MeasureSpec.makeMeasureSpec(menu.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(menu.getHeight(), View.MeasureSpec.EXACTLY));
            menu.layout(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
            tapped = clickText(menu, title);
        }
        assertTrue(title, tapped);
        Screens.waitFor(1500);
    }

    @Test
    public void homeMenuOpensLocalServicesTheSortShopTheShopAndGroupBuys() throws Exception {
        tapHomeMenu("本地服务");
        assertEquals(LocalServicesActivity.class, Screens.top().getClass());
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("家电维修") && shown.contains("矿源家电快修"));
        Screens.top().finish();

        Object[][] pages = {{"品质优品", SortShopFragment.class, "综合"}, {"家居商城", ShopFragment.class, "热门店铺"},
                {"团购", TuanGouFragment.class, "美食团购"}};
        for (Object[] page : pages) {
            Screens.waitFor(500);
            tapHomeMenu((String) page[0]);
            FreeActivity free = (FreeActivity) Screens.top();
            assertEquals(page[1], free.getSupportFragmentManager().findFragmentById(R.id.fl_content).getClass());
            assertTrue(Screens.texts(), Screens.texts().contains((String) page[2]));
            free.finish();
        }
    }

    @Test
    public void aVisitorOpeningTheSortShopsCartIsAskedToSignIn() throws Exception {
        tapHomeMenu("品质优品");
        Screens.tap("购物车");
        assertEquals(com.dravetia.kuangyuanapp.ui.login.LoginActivity.class, Screens.top().getClass());
        // back from the login, the cart's reload on resume asks no second time, and back leaves it
        Screens.back();
        Screens.waitFor(1000);
        assertEquals(com.dravetia.kuangyuanapp.ui.shop.GoodCarActivity.class, Screens.top().getClass());
        // the empty cart shows no 满减 bar (its 去凑单 stood alone over 全选)
        assertFalse(Screens.texts(), Screens.texts().contains("去凑单"));
        Screens.back();
        Screens.waitFor(500);
        assertEquals(FreeActivity.class, Screens.top().getClass());
    }

    @Test
    public void shopMenuOpensACategorysGoodsAllCategoriesAndAGoodsSubBranches() throws Exception {
        tapHomeMenu("家居商城");
        assertTrue(clickText(Screens.top().getWindow().getDecorView(), "厨房电器"));
        Screens.waitFor(1500);
        assertTrue(Screens.texts(), Screens.texts().contains("家用吸油烟机 侧吸式"));
        Screens.back();
        // one entry for all categories, the one the app adds (the served list had one more, 全部分类, beside it)
        assertFalse(Screens.texts(), Screens.texts().contains("全部分类"));
        assertTrue(clickText(Screens.top().getWindow().getDecorView(), "全部"));
        Screens.waitFor(1500);
        assertEquals(GoodCatsActivity.class, Screens.top().getClass());
        assertTrue(clickText(Screens.top().getWindow().getDecorView(), "沙发"));
        Screens.waitFor(1500);
        assertEquals(GoodListActivity.class, Screens.top().getClass());

        assertTrue(clickText(Screens.top().getWindow().getDecorView(), "北欧实木布艺沙发"));
        Screens.waitFor(1500);
        assertEquals(GoodDetailActivity.class, Screens.top().getClass());
        Screens.click("tv_dd");
        assertEquals(SubBranchStoreActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("旷源家居天河店") && Screens.texts().contains("旷源家居海珠店"));
    }

    @Test
    public void aGroupBuyStoreOfTheShopOpensItsAlbum() throws Exception {
        tapHomeMenu("家居商城");
        assertTrue(clickText(Screens.top().getWindow().getDecorView(), "旷源火锅团购店"));
        Screens.waitFor(1500);
        assertEquals(ShopStoreDetailActivity.class, Screens.top().getClass());
        Screens.click("xc");
        assertEquals(AlbumActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("店内环境") && Screens.texts().contains("招牌菜品"));
    }

    /** Buys two of the goods of the group-buy list with this title in its first format; the screen it leads to is on top. */
    private static void buyFromTheGroupBuyList(String title) throws InterruptedException {
        CustomerKitKt.layOutLists(Screens.top().getWindow().getDecorView());
        assertTrue(title, clickText(Screens.top().getWindow().getDecorView(), title));
        Screens.waitFor(1500);
        Screens.click("tv_buy_now");
        Screens.click("iv_add");
        Screens.click("tv_sure");
    }

    @Test
    public void groupBuyAndTicketGoodsOrderThroughTheirOwnConfirmScreens() throws Exception {
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        tapHomeMenu("团购");
        Activity list = Screens.top();
        buyFromTheGroupBuyList("双人火锅套餐");
        assertEquals(ConfirmOrderTudouActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("x2") && Screens.shownTexts().contains("确认订单"));
        Screens.click("tv_submit");
        assertEquals(PayConfirmActivity.class, Screens.top().getClass());
        // 2 x 88.00 (the meal's freight is 0.00)
        assertTrue(Screens.texts(), Screens.texts().contains("176.00"));
        // the back key asks first, as on a phone (the page's onKeyDown); its 放弃 leaves the page
        Screens.back();
        assertTrue(Screens.texts(), Screens.top() instanceof PayConfirmActivity && Screens.texts().contains("确认要放弃付款吗？"));
        Screens.tap("放弃");
        assertFalse(Screens.texts(), Screens.top() instanceof PayConfirmActivity);

        while (Screens.top() != list) {
            Screens.top().finish();
            Screens.waitFor(300);
        }
        assertTrue(clickText(list.getWindow().getDecorView(), "休闲娱乐"));
        Screens.waitFor(1000);
        buyFromTheGroupBuyList("KTV欢唱三小时");
        assertEquals(PftConfirmOrderActivity.class, Screens.top().getClass());
        Screens.click("tv_submit");
        // 2 x 59.00: an e-ticket has no freight
        assertTrue(Screens.texts(), Screens.top() instanceof PayConfirmActivity && Screens.texts().contains("118.00"));
    }

    @Test
    public void aServiceCategoryAndASearchListTheirOwnServicesAndARowOpensItsDetail() throws Exception {
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        LocalServicesActivity.Companion.start();
        Screens.waitFor(2000);
        // a category keeps its own services, and a row opens its own detail with its text
        Screens.tap("管道疏通");
        assertTrue(Screens.texts(), Screens.texts().contains("快通管道疏通") && !Screens.texts().contains("矿源家电快修"));
        Thread.sleep(1000); // the row takes no tap within a second of the last (TimeUtils.isFastClick, wall clock)
        Screens.tap("快通管道疏通");
        assertEquals(LocalServicesDetailActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("025-84000003") && Screens.texts().contains("下水道、马桶疏通，不通不收费。"));
        Screens.back();
        Screens.waitFor(1000);

        // a search keeps the services whose title holds the word, of every category
        Screens.search("et_local_service", "燃气");
        Screens.waitFor(1000);
        assertTrue(Screens.texts(), Screens.texts().contains("邻里燃气灶维修") && !Screens.texts().contains("快通管道疏通"));
    }

    @Test
    public void aServiceWithoutTagsShowsNoneOfTheTagsItsRowShowedBefore() throws Exception {
        LocalServicesActivity.Companion.start();
        Screens.waitFor(2000);
        assertTrue(Screens.texts(), Screens.texts().contains("上门服务"));
        BackendStandIn.answerData("api/service_merchant/merchant_list", "[{\"id\": \"504\", \"second_id\": \"12\", \"title\": \"畅通管道\", \"phone\": \"025-84000004\"}]");
        Screens.tap("管道疏通");
        assertTrue(Screens.texts(), Screens.texts().contains("畅通管道") && !Screens.texts().contains("上门服务"));
    }

    @Test
    public void aServiceCallAsksForThePhoneAndOffersTheNumberOnTheFirstTap() throws Exception {
        LocalServicesActivity.Companion.start();
        Screens.waitFor(2000);
        Screens.tap("电话咨询");
        Screens.allowAsked(); // the system's dialog: 允许
        assertTrue(Screens.texts(), Screens.texts().contains("呼叫：025-84000001"));
    }

    @Subscribe
    public void onLocation(LocationEvent event) {
        chosenCity = event.city;
    }

    @Test
    public void choosingACityPostsItAndClosesThePicker() throws Exception {
        LocationChooseActivity.Companion.launch();
        Screens.waitFor(2000);
        Activity picker = Screens.top();
        assertEquals(LocationChooseActivity.class, picker.getClass());
        Screens.back();
        assertTrue(Screens.texts(), Screens.texts().contains("南京") && Screens.texts().contains("常州"));
        // a city's row names it once
        assertEquals(Screens.texts(), 1, java.util.Collections.frequency(Screens.shownTexts(), "常州"));
        // the cities stand under their pinyin initials, the default city 北京 too
        assertTrue(Screens.texts(), Screens.shownTexts().containsAll(java.util.Arrays.asList("B", "C", "N")) && !Screens.shownTexts().contains("#"));

        EventBus.getDefault().register(this);
        try {
            clickText(picker.getWindow().getDecorView(), "常州");
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("常州", chosenCity);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aHotCityIsPostedAsTheChosenCity() throws Exception {
        LocationChooseActivity.Companion.launch();
        Screens.waitFor(2000);
        Activity picker = Screens.top();
        Screens.back();
        AdapterView<?> hot = picker.findViewById(R.id.item_header_city_gridview);
        EventBus.getDefault().register(this);
        try {
            hot.performItemClick(null, 1, 1);
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(hot.getItemAtPosition(1), chosenCity);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void todayDealsListTheServedGoodsAndTheirFormatSheetsAddToTheCartAndBuy() throws Exception {
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        // the home's deals: a goods' cart picture opens the home's format sheet, whose shown 加入购物车 adds it
        Thread.sleep(1000); // the deals take no tap within a second of the last (TimeUtils.isFastClick, wall clock)
        Screens.click("img_bao_buy");
        Screens.click("tv_add_car");
        assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast());
        Activity from = Screens.top();
        from.startActivity(new Intent(from, TodayBaoActivity.class).putExtra("relation_id", "31"));
        Screens.waitFor(2000);
        assertEquals(TodayBaoActivity.class, Screens.top().getClass());
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("今日爆款") && shown.contains("厨房电器"));
        assertTrue(shown, shown.contains("燃气灶双灶"));
        // the goods list, under the header and the category bar, starts on the first screen
        View decor = Screens.top().getWindow().getDecorView();
        int[] at = new int[2];
        Screens.withText(decor, "燃气灶双灶").getLocationInWindow(at);
        assertTrue(at[1] + " of " + decor.getHeight(), at[1] < decor.getHeight());
        // a category of the bar keeps its own goods
        Screens.tap("热水器");
        assertTrue(Screens.texts(), Screens.texts().contains("智能恒温燃气热水器 16升") && !Screens.texts().contains("燃气灶双灶"));
        // a listed goods' buy picture opens the deals' format sheet, whose shown 立即购买 orders it
        Thread.sleep(1000);
        Screens.click("img_bao_list_buy");
        Screens.click("tv_buy_now");
        assertEquals(ConfirmOrderActivity.class, Screens.top().getClass());
    }

    @Test
    public void aTodayDealsGoodsWithoutFormatsOpensItsFormatSheet() throws Exception {
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        Activity from = Screens.top();
        from.startActivity(new Intent(from, TodayBaoActivity.class).putExtra("relation_id", "31"));
        Screens.waitFor(2000);
        // a goods served without formats
        BackendStandIn.answerData("v1/website/shop/goods/detail", "{\"goods\": {\"goods_id\": \"101\", \"title\": \"北欧实木布艺沙发\", \"price\": \"1299.00\", \"show_cart_btn\": true}, \"formats\": []}");
        Thread.sleep(1000); // the deals take no tap within a second of the last (TimeUtils.isFastClick, wall clock)
        Screens.click("img_bao_list_buy");
        assertEquals(TodayBaoActivity.class, Screens.top().getClass());
        assertFalse(Screens.dialogs().isEmpty());
    }

    @Test
    public void withdrawalShowsTheBalanceAndOpensTheResultOnceTheAmountIsAccepted() throws Exception {
        FxTixianActivity.Companion.start();
        Screens.waitFor(2000);
        assertTrue(Screens.texts(), Screens.texts().contains("200.50") && Screens.texts().contains("每月10日前申请的提现当月到账"));

        Screens.click("submit"); // no amount typed: refused, the form stays
        assertEquals(FxTixianActivity.class, Screens.top().getClass());
        Screens.type("write_money", "500"); // more than 可提现: refused too
        Screens.click("submit");
        assertEquals(FxTixianActivity.class, Screens.top().getClass());
        Screens.click("allin");
        assertEquals("200.50", ((TextView) Screens.top().findViewById(R.id.write_money)).getText().toString());
        Screens.click("submit");
        assertEquals(FxTixianResultActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.texts().contains("200.50")); // the record of the posted amount
        // the amount under review is no longer there to withdraw
        FxTixianActivity.Companion.start();
        Screens.waitFor(2000);
        assertEquals("0.00", ((TextView) Screens.top().findViewById(R.id.money)).getText().toString());
    }

    @Test
    public void homeMenuOpensTheDecorationHomeDesignersCommunityAndMyHome() throws Exception {
        String[][] menus = {{"家装", "北欧风三居室全包案例"}, {"设计师", "林晓"}, {"社区", "老房翻新日记：拆改篇"}, {"我的家", "西溪花园"}};
        Class<?>[] screens = {FreeActivity.class, DesignerIndexActivity.class, CommunityActivity.class, MyHomeActivity.class};
        for (int i = 0; i < menus.length; i++) {
            // the menu takes no tap within a second (wall clock) of its last one (TimeUtils.isFastClick), as a finger would be slower
            Thread.sleep(1000);
            assertTrue(menus[i][0], ViewKitKt.tap(Screens.top().getWindow().getDecorView(), menus[i][0]));
            Screens.waitFor(1500);
            assertEquals(screens[i], Screens.top().getClass());
            assertTrue(Screens.texts(), Screens.shownTexts().contains(menus[i][1]));
            if (i < 3) Screens.back();
        }
        Screens.type("et_search", "金色");
        Screens.click("iv_saerch");
        assertEquals(SearchMyHomeActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.shownTexts().contains("金色家园"));
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.hasOnClickListeners()) return c.performClick();
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
