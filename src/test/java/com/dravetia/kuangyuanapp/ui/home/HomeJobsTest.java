package com.dravetia.kuangyuanapp.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.FxTixianActivity;
import com.dravetia.kuangyuanapp.FxTixianResultActivity;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum;
import com.dravetia.kuangyuanapp.event.LocationEvent;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Search with its history, local services, the city picker, today's deals and the withdrawal form,
 * each opened the way the app opens it, on the backend stand-in's data.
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

        Screens.type("et_search", "热水器");
        ((TextView) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(2000);
        assertEquals(ShopSearchResultActivity.class, Screens.top().getClass());

        Screens.top().finish();
        Screens.waitFor(1000);
        assertEquals(search, Screens.top());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tagControl).getVisibility());
        assertEquals("[热水器]", new com.dravetia.kuangyuanapp.ui.search.SearchHistoryManager(search).getSearchHistory().toString());
    }

    @Test
    public void localServicesListTheServedCategoriesAndServices() throws Exception {
        LocalServicesActivity.Companion.start();
        Screens.waitFor(2000);
        assertEquals(LocalServicesActivity.class, Screens.top().getClass());
        String shown = Screens.texts();
        assertTrue(shown, shown.contains("家电维修") && shown.contains("矿源家电快修"));
    }

    @Test
    public void aServiceOfTheListOpensItsServedDetail() throws Exception {
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        try {
            LocalServicesActivity.Companion.start();
            Screens.waitFor(2000);
            assertTrue(clickText(Screens.top().getWindow().getDecorView(), "矿源家电快修"));
            Screens.waitFor(1500);
            assertEquals(LocalServicesDetailActivity.class, Screens.top().getClass());
            assertTrue(Screens.texts(), Screens.texts().contains("矿源家电快修") && Screens.texts().contains("025-84000001"));
        } finally {
            UserManger.getInstance().clearInfo();
        }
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
    public void todayDealsListTheServedGoodsAndCategories() throws Exception {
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
    }

    @Test
    public void withdrawalShowsTheBalanceAndOpensTheResultOnceTheAmountIsAccepted() throws Exception {
        FxTixianActivity.Companion.start();
        Screens.waitFor(2000);
        assertTrue(Screens.texts(), Screens.texts().contains("200.50") && Screens.texts().contains("每月10日前申请的提现当月到账"));

        Screens.click("allin");
        assertEquals("200.50", ((TextView) Screens.top().findViewById(R.id.write_money)).getText().toString());
        Screens.click("submit");
        assertEquals(FxTixianResultActivity.class, Screens.top().getClass());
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
