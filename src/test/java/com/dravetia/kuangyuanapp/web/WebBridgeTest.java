/*
 * Each test starts the app into MainActivity and opens pages from BackendStandIn in WebActivity or
 * FullWebActivity. It then checks how the app reacts to three things a page does: loading an
 * address, calling the script object named "app", and asking for the camera and microphone.
 * pageCalls hands an address to the page's WebViewClient.shouldOverrideUrlLoading as if the page
 * had loaded it, waits, then inspects Screens.top(). BackendStandIn.start() gives the server's
 * base address, which is used for the app's own pages. reset clears canned answers after each
 * test.
 */
package com.dravetia.kuangyuanapp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import com.dravetia.kuangyuanapp.LittleShop;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.MainActivity;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.kn.KNFiveBuyActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNScoreBuyActivity;
import com.dravetia.kuangyuanapp.ui.login.LoginActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A web page's calls to the app (the addresses its links load, as the page's WebViewClient sees them) and the full-screen page. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @After
    public void reset() {
        BackendStandIn.reset();
    }

    private static void startToMain() throws Exception {
        // Both flags are set before start-up, so the launch reaches MainActivity within the wait,
        // as the assertion then checks.
        SPHelp.setAppParam("app_text", true);
        SPHelp.setAppParam("launch_guide", true);
        Screens.startApp();
        Screens.waitFor(5000);
        assertEquals(MainActivity.class, Screens.top().getClass());
    }

    /** Opens a served page in WebActivity and hands it an address the page loads. */
    private static void pageCalls(String url) throws Exception {
        startToMain();
        WebActivity.load(BackendStandIn.start() + "web/discover.html");
        Screens.waitFor(1000);
        assertEquals(WebActivity.class, Screens.top().getClass());
        // the page's text, and its title in the title bar once the page has loaded
        assertTrue(Screens.texts(), Screens.shownTexts().containsAll(java.util.Arrays.asList("发现", "发现好物")));
        WebView page = ((CommWebView) Screens.top().findViewById(R.id.web_view)).getWebview();
        // The address goes straight to the client's override, so the page never has to load it
        // itself.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        Screens.waitFor(1500);
    }

    @Test
    public void anAppLinkOpensTheScreenItNames() throws Exception {
        // An address with the kyejapp scheme and url_fclx host opens the LittleShop screen.
        pageCalls("kyejapp://url_fclx");
        assertEquals(LittleShop.class, Screens.top().getClass());
    }

    @Test
    public void aRechargeWithAListOfOffersOpensTheFiveFoldList() throws Exception {
        // This answer has a list field, and the recharge then opens the five-fold list showing
        // that entry.
        BackendStandIn.answerData("v1/website/huodong/goods", "{\"total\": \"1\", \"totalPage\": \"1\", \"list\": [{\"goods_id\": \"101\","
                + " \"huodong_id\": \"9\", \"goods_name\": \"北欧实木布艺沙发\", \"price\": \"1299\", \"discount_price\": \"649.50\"}]}");
        pageCalls("kyejapp://recharge_callback?amount=50");
        assertEquals(KNFiveBuyActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("北欧实木布艺沙发"));
    }

    @Test
    public void aRechargeWithOneOfferShowsTheScoreGoods() throws Exception {
        // This answer is a single goods object, and the recharge then opens the score-buy screen.
        BackendStandIn.answerData("v1/website/huodong/goods", "{\"goods_id\": \"801\", \"huodong_id\": \"9\", \"format_id\": \"901\","
                + " \"goods_name\": \"燃气灶双灶\", \"format_name\": \"天然气\", \"price\": \"899\", \"discount_price\": \"799.50\","
                + " \"get_jifen\": \"100\", \"dikou\": \"1\"}");
        pageCalls("kyejapp://recharge_callback?amount=150");
        assertEquals(KNScoreBuyActivity.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        // The screen shows the discount price as 799 and the original price as "原价￥899".
        assertTrue(texts.toString(), texts.contains("燃气灶双灶") && texts.contains("799") && texts.contains("原价￥899"));
    }

    /** The page asks for a rewarded video: no ad loads, so the page says there is none and stays. */
    @Test
    public void aRewardedVideoRequestFindsNoAdAndTheUserIsTold() throws Exception {
        pageCalls("kyejapp://view_ad_video");
        assertEquals("暂时没有激励广告", ShadowToast.getTextOfLatestToast());
        assertEquals(WebActivity.class, Screens.top().getClass());
    }

    @Test
    public void aPageThatNeedsLoginOpensTheLogin() throws Exception {
        // The needToLogin=1 parameter on a server page makes the app open LoginActivity.
        pageCalls(BackendStandIn.start() + "web/discover.html?needToLogin=1");
        // one-click login is not available, so the quick login goes on to the code login
        assertEquals(LoginActivity.class, Screens.top().getClass());
    }

    @Test
    public void aFullScreenAddressOpensTheFullScreenPage() throws Exception {
        startToMain();
        String url = BackendStandIn.start() + "web/discover.html?full_screen=1";
        // GoUrlManager routes an address with full_screen=1 to FullWebActivity.
        GoUrlManager.getInstance().go(url);
        Screens.waitFor(1000);
        assertEquals(FullWebActivity.class, Screens.top().getClass());
        // The loaded address must start with the given one, so parameters may be added after it.
        assertTrue(((CommWebView) Screens.top().findViewById(R.id.web_view)).getCurWebUrl().startsWith(url));
    }

    /** Opens url in the screen and gives the object that its page's script calls as app. */
    private static Object bridge(String url, boolean full) throws Exception {
        if (full) FullWebActivity.load(url); else WebActivity.load(url);
        Screens.waitFor(1000);
        // The returned object is the one registered with the WebView under the script name "app".
        return shadowOf(((CommWebView) Screens.top().findViewById(R.id.web_view)).getWebview()).getJavascriptInterface("app");
    }

    /** A signed-in user's token and profile go to a page of the app's server; a page of another site gets what a signed-out visitor gets. */
    @Test
    public void onlyAPageOfTheAppsServerGetsTheUsersToken() throws Exception {
        startToMain();
        // A signed-in user is saved with uid and token; finally clears it so later tests start
        // signed out.
        UserManger.getInstance().saveLoginBody(new Gson().fromJson("{\"user\":{\"uid\":\"77\",\"token\":\"tk-13800138000\"}}", PostLoginBody.class));
        try {
            String own = BackendStandIn.start() + "web/discover.html", outside = "https://www.example.com/page.html";
            WebActivity.MyJs ownPage = (WebActivity.MyJs) bridge(own, false);
            assertEquals("tk-13800138000", ownPage.getToken());
            assertTrue(ownPage.getUserInfo().contains("tk-13800138000"));
            WebActivity.MyJs page = (WebActivity.MyJs) bridge(outside, false);
            // The outside page gets an empty token and the text "null" for the user info.
            assertEquals("", page.getToken());
            assertEquals("null", page.getUserInfo());
            // Its address is also loaded as if no one were signed in.
            assertTrue(((CommWebView) Screens.top().findViewById(R.id.web_view)).getCurWebUrl().contains("app_token=no_login"));
            assertEquals("tk-13800138000", ((FullWebActivity.MyJs) bridge(own, true)).getToken());
            assertEquals("", ((FullWebActivity.MyJs) bridge(outside, true)).getToken());
            assertTrue(((CommWebView) Screens.top().findViewById(R.id.web_view)).getCurWebUrl().contains("app_token=no_login"));
        } finally {
            UserManger.getInstance().clearInfo();
        }
    }

    /** Whether the page's ask for the camera and microphone from origin is denied. */
    private static boolean denied(WebView page, String origin) {
        // A one-element array lets the anonymous request record the outcome.
        boolean[] denied = {false};
        shadowOf(page).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
            }

            @Override
            public void deny() {
                denied[0] = true;
            }
        });
        // The result is read right after the call, so it reflects only a decision made
        // synchronously inside onPermissionRequest.
        return denied[0];
    }

    @Test
    public void onlyAPageOfTheAppsServerMayAskForTheCamera() throws Exception {
        startToMain();
        Activity main = Screens.top();
        // The same origin rule is checked on all three web view kinds, each built on the main
        // activity.
        for (WebView page : new WebView[]{new CommWebView(main).webview, new WuLiuCommWebView(main).webview, new CommFragmentWebView(main).webview}) {
            // An outside origin is denied, while the server's own origin is not.
            assertTrue(denied(page, "https://www.example.com/"));
            assertFalse(denied(page, BackendStandIn.start()));
        }
    }
}
