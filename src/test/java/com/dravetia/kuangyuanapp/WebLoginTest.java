/*
 * Covers three web and login paths against BackendStandIn, which @Before starts and clears for
 * each test. WebActivity.load opens a page whose address gains a query that carries app_token. The
 * settings test saves a login body first, so the settings screen acts as logged in, and always
 * clears it afterwards. The login test walks the picture code check, then the phone check, then
 * the SMS code step, and expects the user and token the backend answers to be stored in
 * UserManger.
 */
package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.content.Intent;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.login.LoginActivity;
import com.dravetia.kuangyuanapp.utils.CodeUtils;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.web.CommWebView;
import com.dravetia.kuangyuanapp.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The web screen opens the page it is given; the login by phone and code posts to the backend
 * stand-in and keeps the user it answers; an empty field gets its hint as the message.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {

    @Before
    public void backend() throws Exception {
        Screens.startBackend();
        BackendStandIn.reset();
    }

    @Test
    public void webActivityLoadOpensThePageUrl() throws Exception {
        // LoginActivity is opened first, so an activity is running when WebActivity.load starts
        // the web screen.
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        String url = BackendStandIn.start() + "web/discover.html";
        WebActivity.load(url);
        Screens.waitFor(1000);

        Activity web = Screens.top();
        assertEquals(WebActivity.class, web.getClass());
        CommWebView view = web.findViewById(R.id.web_view);
        // The page address is kept and a query is added after "?".
        assertTrue(view.getCurWebUrl().startsWith(url + "?"));
        assertTrue(view.getCurWebUrl().contains("app_token="));
    }

    /** 设置's 公司公告 opens the site's announcements, which the server serves at gonggao/lst. */
    @Test
    public void companyAnnouncementsOpenTheServedList() throws Exception {
        // A saved login body with a token lets the settings screen run as a logged-in user; the
        // finally block clears it, so later tests start logged out.
        UserManger.getInstance().saveLoginBody(new com.google.gson.Gson().fromJson(
                "{\"user\":{\"uid\":\"1208\",\"token\":\"tk-13800138000\"}}", com.dravetia.kuangyuanapp.http.response.PostLoginBody.class));
        try {
            Screens.open(new Intent(RuntimeEnvironment.getApplication(), com.dravetia.kuangyuanapp.ui.me.SettingActivity.class));
            Screens.waitFor(1000);
            Screens.tap("公司公告");
            assertEquals(WebActivity.class, Screens.top().getClass());
            // The announcement title is shown from the list the backend serves.
            assertTrue(Screens.texts(), Screens.shownTexts().contains("春节期间安装服务安排"));
        } finally {
            UserManger.getInstance().clearInfo();
        }
    }

    @Test
    public void loginByCodeKeepsTheServedUserAfterPictureCodeAndPhoneChecks() throws Exception {
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertTrue(Screens.texts(), Screens.shownTexts().containsAll(java.util.Arrays.asList("我已阅读并同意", "《用户协议》", "《隐私政策》")));
        // the code mode shows the picture code and no password field
        assertTrue(Screens.top().findViewById(R.id.et_valid).isShown() && !Screens.top().findViewById(R.id.et_pwd).isShown());
        // The agreement box is ticked before any code is requested.
        Screens.click("tv_agree");
        // A wrong picture code is rejected before the phone number is checked at all.
        Screens.type("et_valid", "####");
        Screens.click("tv_get_msg_code");
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());

        // CodeUtils holds the picture code currently shown; typing it passes that check, so the
        // missing phone is reported next.
        Screens.type("et_valid", CodeUtils.getInstance().code);
        Screens.click("tv_get_msg_code");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        Screens.type("et_phone", "13800138000");
        Screens.type("et_valid", CodeUtils.getInstance().code);
        Screens.click("tv_get_msg_code");
        // No login button is tapped: once the SMS code is typed and the wait passes, the user is
        // stored with the token the backend gave for that phone.
        Screens.type("et_pwd_code", "123456");
        Screens.waitFor(1000);
        assertTrue(UserManger.getInstance().isLogin());
        assertEquals("tk-13800138000", UserManger.getInstance().getToken());
    }
}
