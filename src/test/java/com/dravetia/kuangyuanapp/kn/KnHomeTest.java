/*
 * Starts the app under Robolectric and checks screens of the gas card area. These include the hall
 * opened from the home menu with its ad dialogs and service hall, the little shop with its store
 * and a goods page, the kn store's detail, poster and comments, and live show preparation.
 * startToMain sets two app params, starts the app and expects MainActivity after 5 s;
 * KnDialogsTest reuses it. openKnHome adds a sign-in and a tap on the home menu entry. The
 * after-hook clears the saved user, so no test inherits another's sign-in.
 */
package com.dravetia.kuangyuanapp.kn;

import android.app.Dialog;
import android.widget.ImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravetia.kuangyuanapp.KNMoreActivity;
import com.dravetia.kuangyuanapp.KnActivity;
import com.dravetia.kuangyuanapp.FreeActivity;
import com.dravetia.kuangyuanapp.LittleShop;
import com.dravetia.kuangyuanapp.MainActivity;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.home.HomeJobsTest;
import com.dravetia.kuangyuanapp.ui.kn.KNGoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.me.MeTestKitKt;
import com.dravetia.kuangyuanapp.ui.kn.KNShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.dravetia.kuangyuanapp.utils.dialog.KnAdDialog;
import com.dravetia.kuangyuanapp.zhibo.PrepareZhiBoActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The gas card home (url_yyt, from the home menu), its service hall (url_yyt2), the little shop (url_fclx) with its store and a goods of it, a kn store and preparing a live show. */
@RunWith(RobolectricTestRunner.class)
public class KnHomeTest {

    static void startToMain() throws Exception {
        // Both params are set to true before starting, so that after the 5 s wait the app is found
        // on MainActivity.
        SPHelp.setAppParam("app_text", true);
        SPHelp.setAppParam("launch_guide", true);
        Screens.startApp();
        Screens.waitFor(5000);
        assertEquals(MainActivity.class, Screens.top().getClass());
    }

    /** Signed in, taps the home menu's gas card hall (url_yyt). */
    public static void openKnHome() throws Exception {
        startToMain();
        // The login body carries only a uid and a token, parsed by Gson.
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"7\",\"token\":\"t1\"}}", PostLoginBody.class));
        // The home menu entry is tapped by its visible label.
        HomeJobsTest.tapHomeMenu("燃气营业厅");
        assertEquals(KnActivity.class, Screens.top().getClass());
    }

    @After
    public void logout() {
        UserManger.getInstance().clearInfo();
    }

    @Test
    public void knHomeShowsAdDialogAndItsShortcutOpensTheServiceHall() throws Exception {
        openKnHome();
        // The current dialog list is the failure message, so a miss shows which dialogs were open.
        assertTrue(Screens.dialogs().toString(), Screens.dialogs().stream().anyMatch(d -> d instanceof KnAdDialog));

        // Back closes the ad dialog rather than the hall, which leaves img_kn_yyt tappable on
        // KnActivity.
        Screens.back();
        Screens.click("img_kn_yyt");
        assertEquals(KNMoreActivity.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("燃气业务") && texts.contains("票据服务")
                && texts.contains("电子发票"));
        // no banners of its own are served (the ad slot loads none): no blank banner over the menus
        assertTrue(!Screens.top().findViewById(R.id.bannerLayout).isShown());
    }

    @Test
    public void knHomeShowsTheNextServedAdOnceTheFirstIsClosed() throws Exception {
        openKnHome();
        // The first ad dialog is kept by identity; after back closes it, a different KnAdDialog
        // object must be showing.
        Dialog first = Screens.dialogs().get(0);
        Screens.back();
        assertTrue(Screens.dialogs().toString(), Screens.dialogs().stream().anyMatch(d -> d instanceof KnAdDialog && d != first));
    }

    @Test
    public void preparingALiveShowNeedsATitleAndTellsARefusedLiveSignIn() throws Exception {
        startToMain();
        // An empty LiveInfo is enough to open the form.
        PrepareZhiBoActivity.Companion.start(new GetCenterIndexBody.LiveInfo());
        Screens.waitFor(1000);
        assertEquals(PrepareZhiBoActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().contains("发起直播"));

        // With no title typed, publishing only toasts, and the form stays on top.
        Screens.click("anchor_btn_publish");
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        assertEquals(PrepareZhiBoActivity.class, Screens.top().getClass());

        // signed in, the titled show is posted; the live service refusing its sign-in is told, the form stays
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"7\",\"token\":\"t1\"}}", PostLoginBody.class));
        // The center info supplies the uname that the live sign-in uses, next to the login body's
        // uid and token.
        UserManger.getInstance().saveCenterInfoBody(new Gson().fromJson("{\"user\":{\"uid\":\"7\",\"uname\":\"13800138000\"}}", GetCenterIndexBody.class));
        Screens.type("anchor_tv_title", "新品直播");
        Screens.click("anchor_btn_publish");
        Screens.waitFor(1000);
        // A refused live sign-in is reported with this exact toast, and the form stays open.
        assertEquals("live service sign-in is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(PrepareZhiBoActivity.class, Screens.top().getClass());
    }

    @Test
    public void knStoreDetailShowsTheServedStoreAndCartCount() throws Exception {
        startToMain();
        KNShopStoreDetailActivity.Companion.start("21");
        Screens.waitFor(1500);
        assertEquals(KNShopStoreDetailActivity.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        // "2" is the cart count shown for store 21.
        assertTrue(texts.toString(), texts.contains("旷源家居旗舰店") && texts.contains("2"));
    }

    @Test
    public void knStorePosterShowsTheServedPoster() throws Exception {
        startToMain();
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"7\",\"token\":\"t1\"}}", PostLoginBody.class));
        KNShopStoreDetailActivity.Companion.start("12");
        Screens.waitFor(1500);
        // The poster entry is tapped by its label, and the wait covers loading the poster image.
        Screens.tap("推广海报");
        Screens.waitFor(1500);
        // A non-null drawable on haibao_img shows the served poster was loaded into the dialog.
        assertTrue(((ImageView) Screens.dialogs().get(0).findViewById(R.id.haibao_img)).getDrawable() != null);
    }

    @Test
    public void knStoreCommentTabShowsTheServedComments() throws Exception {
        startToMain();
        KNShopStoreDetailActivity.Companion.start("21");
        Screens.waitFor(1500);
        ((TabLayout) Screens.top().findViewById(R.id.tab_layout)).getTabAt(1).select();
        Screens.waitFor(1500);
        List<String> texts = Screens.shownTexts();
        // Both a comment's text and the good-review count label are expected.
        assertTrue(texts.toString(), texts.contains("店家服务很周到") && texts.contains("好评(8)"));
    }

    @Test
    public void littleShopListsItsPanelsAndOpensItsStoreAndAGoodsOfIt() throws Exception {
        openKnHome();
        // Back closes the ad dialog, so img_kn_rq on the hall can be tapped.
        Screens.back();
        Screens.click("img_kn_rq");
        assertEquals(LittleShop.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("厨房好物") && texts.contains("安全用气"));

        // a goods tile opens the 家居商城
        MeTestKitKt.clickRow(Screens.top(), "热水器");
        Screens.waitFor(1500);
        assertEquals(FreeActivity.class, Screens.top().getClass());
        Screens.back();
        MeTestKitKt.clickRow(Screens.top(), "燃气旗舰店");
        Screens.waitFor(1500);
        assertEquals(KNShopStoreDetailActivity.class, Screens.top().getClass());
        // the gas store offers no hotel card top-up: no such float lies over its goods
        assertEquals(android.view.View.GONE, Screens.top().findViewById(R.id.hc_layout).getVisibility());
        MeTestKitKt.clickRow(Screens.top(), "家用燃气报警器");
        Screens.waitFor(1500);
        assertEquals(KNGoodDetailActivity.class, Screens.top().getClass());
        // The visible texts are the failure message, and the goods detail must show the spec text
        // "白色，1".
        assertTrue(Screens.texts(), Screens.shownTexts().contains("白色，1"));
    }
}
