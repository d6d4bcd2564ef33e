package com.dravetia.kuangyuanapp;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.utils.UserManger;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

/**
 * The Me tab of a first start (signed out) and after signing in through its login screen: the
 * server answers a visitor without a user, and each phone number signs in as its own account.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInOrNotTest {

    @Before
    public void backend() throws Exception {
        Screens.startBackend();
        BackendStandIn.reset();
    }

    @Test
    public void aFirstStartIsSignedOutThenTheCodeLoginShowsThatPhonesAccount() throws Exception {
        Screens.startAgreed();
        meTab();
        assertFalse(UserManger.getInstance().isLogin());
        assertTrue(Screens.texts(), Screens.shownTexts().contains("未登录"));

        Screens.click("tv_name");
        Screens.codeLogin("13900000002");
        assertEquals("tk-13900000002", UserManger.getInstance().getToken());
        // the phone that booking forms fill in and orders send as pay_phone
        assertEquals("13900000002", UserManger.getInstance().getPhone());
        assertTrue(Screens.texts(), Screens.shownTexts().contains("设计师中心"));
        assertTrue(Screens.texts(), Screens.shownTexts().contains("陈设计"));
    }

    /** The 我的 tab chosen, as a user's tap on it does (the first start's guide lies over the tabs). */
    private static void meTab() throws InterruptedException {
        ((com.google.android.material.tabs.TabLayout) Screens.top().findViewById(R.id.tab_layout_home)).getTabAt(4).select();
        Screens.waitFor(300);
    }

    /** From a first start, the Me tab's login screen in its password mode: the phone and password typed, the agreement ticked, 登录 tapped. */
    private static void passwordLogin(String phone, String password) throws Exception {
        Screens.startAgreed();
        meTab();
        Screens.click("tv_name");
        Screens.click("tv_login_type");
        Screens.type("et_phone", phone);
        Screens.type("et_pwd", password);
        Screens.click("tv_agree");
        Screens.click("btn_login");
    }

    @Test
    public void thePasswordLoginSignsInTheTypedPhone() throws Exception {
        passwordLogin("13700000007", "wrong999");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        Screens.type("et_pwd", "abc123");
        Screens.click("btn_login");
        assertEquals("tk-13700000007", UserManger.getInstance().getToken());
        assertEquals("13700000007", UserManger.getInstance().getLoginBody().user.mobile);
        // her own name, not the seed member's 林远
        assertTrue(Screens.texts(), Screens.shownTexts().contains("王小明"));
    }

    /** The bottom tabs turn to the store's (商家中心) and back on signing out: the answers of the pages they drop reach no closed page. */
    @Test
    public void theStoreOwnersSignInTurnsToTheStoreTabsWithoutAFailedAnswer() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            passwordLogin("13900000021", "shop021");
            Screens.waitFor(1500);
            assertEquals("1321", UserManger.getInstance().getLoginBody().user.uid); // its own, not the member's 1208
            assertTrue(Screens.texts(), Screens.shownTexts().contains("商家中心"));
            // the store's third tab is the owner's 我的 page, named as such
            com.google.android.material.tabs.TabLayout tabs = Screens.top().findViewById(R.id.tab_layout_home);
            assertEquals("我的", ((android.widget.TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_menu_name)).getText().toString());
            assertTrue(errors.toString(), errors.isEmpty());
            // signed out from its 设置: the visitor's five tabs, and the dropped 商家中心 gets no answer
            tabs.getTabAt(2).select();
            Screens.waitFor(1000);
            // its page is shown and read, though it was the fifth of five tabs before
            assertTrue(Screens.texts(), Screens.shownTexts().contains("商家订单"));
            // its own points and followers, not the seed member's (1280, 1粉丝)
            assertTrue(Screens.texts(), Screens.shownTexts().containsAll(java.util.Arrays.asList("860", "2粉丝")));
            Screens.click("iv_setting");
            Screens.tap("退出登录");
            Screens.waitFor(1500);
            assertFalse(UserManger.getInstance().isLogin());
            assertEquals(5, tabs.getTabCount());
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /** A new phone choosing 商家 at its code login: the tabs turn to the store's without a failed answer, and its 商家中心, 公司资料, 营业执照 and 保证金 are its own, empty but for its phone. */
    @Test
    public void aNewPhoneChoosingTheStoreTurnsToItsTabsAndItsOwnProfile() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Screens.startAgreed();
            meTab();
            Screens.click("tv_name");
            Screens.codeLogin("13611117777");
            Screens.tap("选择其他身份");
            Screens.tap("商家");
            Screens.tap("同意");
            Screens.tap("确定");
            Screens.tap("确定");
            Screens.waitFor(1500);
            assertTrue(errors.toString(), errors.isEmpty());
            Screens.tap("商家中心");
            Screens.waitFor(1000);
            // its own figures, not the head store's (旷源家居总店, 12 orders, ￥3560.00, 2 to ship, 2 refunds)
            assertTrue(Screens.texts(), Screens.shownTexts().containsAll(java.util.Arrays.asList("总店", "￥0.00", "昨日0")));
            assertFalse(Screens.texts(), Screens.shownTexts().contains("2"));
            Screens.tap("我的");
            Screens.tap("营业执照");
            Screens.waitFor(1000);
            // not 匡远燃气服务店's licence nor its 5000.00 bail
            assertEquals("", ((android.widget.TextView) Screens.top().findViewById(R.id.et_name)).getText().toString());
            Screens.back();
            Screens.tap("保证金");
            Screens.waitFor(1000);
            assertEquals("0.00", ((android.widget.TextView) Screens.top().findViewById(R.id.tv_score_money)).getText().toString());
            Screens.back();
            Screens.tap("公司资料");
            Screens.waitFor(1000);
            // not 匡远燃气服务店's (陈店长, 13900000012)
            assertEquals("13611117777", ((android.widget.TextView) Screens.top().findViewById(R.id.et_mobile)).getText().toString());
            assertEquals("", ((android.widget.TextView) Screens.top().findViewById(R.id.et_company_name)).getText().toString());
            Screens.back();
            // no coupons yet, not the head store's 开业满减券
            Screens.tap("优惠券管理");
            Screens.waitFor(1000);
            assertFalse(Screens.texts(), Screens.shownTexts().contains("开业满减券"));
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
