package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.config.GMAdManagerHolder;
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum;
import com.dravetia.kuangyuanapp.event.LoginEvent;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.login.LoginActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.dravetia.kuangyuanapp.web.WebActivity;
import com.dravetia.kuangyuanapp.widget.viewpager.NoScrollView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start: privacy text, then guide or start pages, then MainActivity with the theme's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsPrivacyThenGuideThenMainWithTabs() throws Exception {
        Activity launcher = Screens.startApp();
        assertEquals(LauncherActivity.class, launcher.getClass());
        assertTrue(String.join("", Screens.shownTexts()).contains("《隐私政策》"));

        Screens.click("tv_agree");
        assertTrue((Boolean) SPHelp.getAppParam("app_text", false));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.vp_guide).getVisibility());
        View art = launcher.findViewById(R.id.contentRLayout0);
        assertTrue(art.isShown() && art.getHeight() > launcher.findViewById(R.id.vp_guide).getHeight() / 2);
        // a finger's swipe left turns the guide to its next page, and on to the third
        Screens.swipe("left", null);
        Screens.swipe("left", null);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) launcher.findViewById(R.id.vp_guide)).getCurrentItem());

        Screens.click("btn");
        Activity main = Screens.top();
        assertEquals(MainActivity.class, main.getClass());
        TabLayout tabs = main.findViewById(R.id.tab_layout_home);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("首页", "发现", "积分商城", "购物车", "我的"), titles);
        // the ad SDK's local configuration, which the start reads from the assets
        new JSONObject(GMAdManagerHolder.getJson("site_config_5357568", main));

        tabs.getTabAt(1).select();
        Screens.waitFor(300);
        View web = main.findViewById(R.id.web_view);
        assertTrue(web.getWidth() == main.findViewById(R.id.vp_list_home).getWidth() && web.getHeight() > 200);
        // the theme's 发现 page is asked for (Robolectric's WebView draws no page; the harness loads it)
        assertTrue(org.robolectric.Shadows.shadowOf(((com.dravetia.kuangyuanapp.web.CommFragmentWebView) web).webview)
                .getLastLoadedUrl().contains("web/discover.html"));
        assertTrue(Screens.texts(), Screens.shownTexts().contains("发现好物")); // the page's text, as the harness loads it

        tabs.getTabAt(4).select();
        Screens.waitFor(300);
        assertEquals(4, ((NoScrollView) main.findViewById(R.id.vp_list_home)).getCurrentItem());
        // the 发现 page, kept laid out beside the shown tab, shows nothing on the 我的 tab
        assertFalse(Screens.texts(), Screens.shownTexts().contains("发现好物"));
        // a visitor's Me tab asks nothing that needs a user, so no failure shows
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("登录失败,请重试"));
    }

    @Test
    public void aStoreAccountSigningInGetsTheStoreCentrePage() throws Exception {
        Screens.startAgreed();
        String center = new String(Files.readAllBytes(new File(BackendStandIn.dataDir(), "v1/website/center/index.json").toPath()), "UTF-8");
        BackendStandIn.answerData("v1/website/center/index", center.replace("\"from\": \"member\"", "\"from\": \"shop\""));
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"t77\"}}", PostLoginBody.class));
        try {
            LoginEvent.postSelf();
            Screens.waitFor(2000);
            // the tabs are built anew (home, store centre, me) and each position shows its own page
            assertTrue(((Fragment) GotoUrlEnum.getEnumByUrl("url_shop_home").getSingleInstance()).isAdded());
            assertTrue(((Fragment) GotoUrlEnum.getEnumByUrl("url_web").getSingleInstance()).isDetached());
        } finally {
            BackendStandIn.reset();
        }
    }

    /** A signed-in member who comes back to the home page gets no reward dialog: the new-user reward is over. */
    @Test
    public void aMemberBackOnTheHomePageGetsNoRewardDialog() throws Exception {
        Screens.startAgreed();
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"1\",\"token\":\"tk-13800138000\"}}", PostLoginBody.class));
        LoginEvent.postSelf();
        Screens.waitFor(2000);
        TabLayout tabs = Screens.top().findViewById(R.id.tab_layout_home);
        tabs.getTabAt(4).select();
        Screens.waitFor(300);
        tabs.getTabAt(0).select();
        Screens.waitFor(1000);
        assertEquals(Collections.emptyList(), Screens.dialogs());
    }

    @Test
    public void laterStartShowsStartPagesThenMain() throws Exception {
        SPHelp.setAppParam("app_text", true);
        SPHelp.setAppParam("launch_guide", true);
        Activity launcher = Screens.startApp();
        assertEquals(LauncherActivity.class, launcher.getClass());
        // the skip button shows one second into the served pages, however long their answer took
        View skip = launcher.findViewById(R.id.tv_skip);
        for (int i = 0; i < 6 && skip.getVisibility() != View.VISIBLE; i++) Screens.waitFor(500);
        assertEquals(View.VISIBLE, skip.getVisibility());
        View picture = launcher.findViewById(R.id.ivImg);
        assertEquals(launcher.findViewById(R.id.launch_banner).getWidth(), picture.getWidth());

        Screens.waitFor(5000);
        assertEquals(MainActivity.class, Screens.top().getClass());
    }

    /** The start's steps as a finger takes them: a tab and a link tapped by the text they show, the toast a click shows. */
    @Test
    public void stepsTapByTheShownTextAndReadTheToasts() throws Exception {
        Screens.startApp();
        Screens.click("tv_agree");
        Screens.click("btn");
        // the first start's guide pages lie over the tabs and take the touch, until tapped through
        Screens.tap("我的");
        assertEquals(0, ((NoScrollView) Screens.top().findViewById(R.id.vp_list_home)).getCurrentItem());
        for (int i = 0; i < 3; i++) Screens.click("img1"); // the tap turned the first of the four pages
        Screens.tap("我的");
        Screens.tap("未登录");
        assertEquals(LoginActivity.class, Screens.top().getClass());

        Screens.click("password_all");
        Screens.tap("请输入密码"); // an empty field is tapped where its hint shows
        assertTrue(Screens.top().findViewById(R.id.et_pwd).isFocused());
        Screens.toasts();
        Screens.click("btn_login");
        assertEquals(Collections.singletonList("请先勾选相关协议"), Screens.toasts());
    }

    /** The home page's menu strip lies in its scrolling header and goes on beside the screen: a tap swipes to a later entry as a finger does. */
    @Test
    public void aTapSwipesTheMenuStripToALaterEntry() throws Exception {
        Screens.startAgreed();
        assertEquals(null, Screens.withText(Screens.top().getWindow().getDecorView(), "燃气营业厅"));
        Screens.tap("燃气营业厅"); // signed out, the gas hall asks for a sign-in
        assertEquals(LoginActivity.class, Screens.top().getClass());
    }

    /** Swiped up to the recommended goods, the home page shows its back-to-top button, which takes it back to the city and search bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void backToTopShowsOnceScrolledAndTakesTheHomePageUp() throws Exception {
        Screens.startAgreed();
        View top = Screens.top().findViewById(R.id.home_top), city = Screens.top().findViewById(R.id.tv_location);
        assertFalse(top.isShown());
        View hot = Screens.withText(Screens.top().getWindow().getDecorView(), "今日爆款");
        int[] before = new int[2], after = new int[2];
        hot.getLocationInWindow(before);
        Screens.swipe("up", null);
        hot.getLocationInWindow(after);
        // a finger's swipe of 3/5 of the screen flings the page on further than the finger went
        assertTrue(before[1] - after[1] > hot.getRootView().getHeight() * 0.7);
        android.graphics.Rect r = new android.graphics.Rect();
        assertFalse(city.getGlobalVisibleRect(r));
        assertTrue(top.isShown());
        Screens.click("home_top");
        assertTrue(city.getGlobalVisibleRect(r));
        assertFalse(top.isShown());
        // scrolled away, the header leaves its compact search bar over the page, whose 客服 opens
        // the service page
        Screens.swipe("up", null);
        // its search picture (the served 96x32 button) keeps to the bar's 40 dp beside the rotating
        // keyword, which keeps the most of the bar
        View pic = Screens.top().findViewById(R.id.search_img1), word = Screens.top().findViewById(R.id.search_tip_banner1);
        float dp = pic.getResources().getDisplayMetrics().density;
        assertTrue(pic.isShown() && pic.getHeight() <= 40 * dp && word.getWidth() > pic.getWidth());
        Screens.tap("客服");
        assertEquals(WebActivity.class, Screens.top().getClass());
    }

    /** Scrolled to the recommended goods, the category tabs stay under the compact search bar, where a tap lists that category. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theCategoryTabsStayUnderTheSearchBarOnceScrolled() throws Exception {
        Screens.startAgreed();
        Screens.swipe("up", null);
        Screens.swipe("up", null);
        View bar = Screens.top().findViewById(R.id.head_margin_top);
        View tab = Screens.withText(Screens.top().findViewById(R.id.rv_head), "灯具照明");
        android.graphics.Rect r = new android.graphics.Rect();
        int[] b = new int[2];
        bar.getLocationInWindow(b);
        assertTrue(bar.isShown() && tab.getGlobalVisibleRect(r) && r.top >= b[1] + bar.getHeight());
        Screens.tap("灯具照明");
        assertTrue(Screens.texts(), Screens.shownTexts().contains("暂无数据"));
    }

    /**
     * A tap means the text where it shows whole: the home page's flash sale shows the stove's name cut
     * short (不锈钢燃…), so a tap on its whole name goes on to the goods under 今日爆款, which opens it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aTapOnAGoodsNameOpensTheGoodsWhereTheNameShowsWhole() throws Exception {
        Screens.startAgreed();
        Screens.tap("不锈钢燃气灶 双灶台式");
        assertEquals(GoodDetailActivity.class, Screens.top().getClass());
    }

    @Test
    public void refusingPrivacyClosesTheApp() throws Exception {
        Activity launcher = Screens.startApp();
        Screens.click("tv_refuse");
        assertTrue(launcher.isFinishing());
        assertEquals(false, SPHelp.getAppParam("app_text", false));
    }

    /** Back takes away a popup that takes the keys, as on a phone: 我的客户's 时间 range closes and the list stays. */
    @Test
    public void backClosesAShownPopupFirst() throws Exception {
        Screens.startBackend();
        Screens.open(new android.content.Intent(RuntimeEnvironment.getApplication(), com.dravetia.kuangyuanapp.ui.me.customer.MyCustomerActivity.class));
        Screens.waitFor(1500);
        Screens.tap("时间");
        assertEquals(1, Screens.popups().size());
        Activity list = Screens.top();
        Screens.back();
        assertTrue(Screens.popups().isEmpty());
        assertFalse(list.isFinishing());
    }
}
