package com.dravetia.kuangyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.login.ForgetPwdActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodCarActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.me.designer.DesignerTaskActivity;
import com.dravetia.kuangyuanapp.ui.me.SettingActivity;
import com.dravetia.kuangyuanapp.ui.me.verify.ChangeNewPwdActivity;
import com.dravetia.kuangyuanapp.ui.login.KYQuickLoginActivity;
import com.dravetia.kuangyuanapp.ui.login.LoginActivity;
import com.dravetia.kuangyuanapp.ui.login.RegisterActivity;
import com.dravetia.kuangyuanapp.ui.login.WxBindMobileActivity;
import com.dravetia.kuangyuanapp.event.WxLoginEvent;
import com.dravetia.kuangyuanapp.fragments.TabHostKt;
import com.dravetia.kuangyuanapp.utils.UserManger;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** One-click, WeChat and QQ sign-in (not available here), the role choice a first code login leads to, and a forgotten password (the new one signs in). */
@RunWith(RobolectricTestRunner.class)
public class LoginServicesTest {

    /**
     * Starts the backend before resetting its data, then closes the screens left open by an
     * earlier test, so each test begins from the same accounts and with no activity on top.
     */
    @Before
    public void backend() throws Exception {
        Screens.startBackend();
        BackendStandIn.reset();
        Screens.closeAll();
    }

    @After
    public void forgetWrites() {
        BackendStandIn.reset();
    }

    /**
     * Every screen opened here carries live_id "55", which the one-click test expects to find on
     * the login screen; the 1500 ms wait lets the screen's requests answer before a test reads it.
     */
    private static void open(Class<?> screen) throws InterruptedException {
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("live_id", "55"));
        Screens.waitFor(1500);
    }

    /**
     * Presses the positive button of the most recent alert dialog, the one btn_register shows,
     * then waits 1 s for the registration to answer.
     */
    private static void confirm() throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(1000);
    }

    @Test
    public void oneClickLoginIsNotAvailableSoTheCodeLoginOpensKeepingTheLiveRoom() throws Exception {
        // One-click login can't run here, so the quick-login screen gives way to LoginActivity,
        // and the live_id extra shows the live room is passed along.
        open(KYQuickLoginActivity.class);
        assertEquals(LoginActivity.class, Screens.top().getClass());
        assertEquals("55", Screens.top().getIntent().getStringExtra("live_id"));
    }

    @Test
    public void weChatAndQqSignInNeedTheAgreementAndAreNotAvailable() throws Exception {
        open(LoginActivity.class);
        // With the agreement not yet ticked, WeChat is refused before any install check; once
        // ticked, the missing WeChat app gives its own toast, and QQ leaves the login screen on
        // top with nobody signed in.
        Screens.click("iv_wechat");
        assertEquals("请先勾选相关协议", ShadowToast.getTextOfLatestToast());

        Screens.click("tv_agree");
        Screens.click("iv_wechat");
        assertEquals("抱歉，您尚未安装微信", ShadowToast.getTextOfLatestToast());
        Screens.click("iv_qq");
        assertEquals(LoginActivity.class, Screens.top().getClass());
        assertFalse(UserManger.getInstance().isLogin());
    }

    @Test
    public void aFirstLoginChoosesARoleWhoseAgreementsMustBeAccepted() throws Exception {
        // 13600000001 has no role yet, so its first code login leads to the role choice instead of
        // signing in.
        Screens.codeLogin("13600000001");
        assertEquals(RegisterActivity.class, Screens.top().getClass());
        // the member's list: the rules common to all roles, then the member's own
        RecyclerView rules = Screens.top().findViewById(R.id.rv_read_list);
        assertEquals(2, rules.getAdapter().getItemCount());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("《用户服务协议》"));

        // Registering with no row ticked still shows the dialog; confirming it names the agreement
        // not yet accepted.
        Screens.click("btn_register");
        confirm();
        assertEquals("未同意勾选《用户服务协议》", ShadowToast.getTextOfLatestToast());

        // Each row is scrolled into view and laid out before its holder is looked up, since
        // findViewHolderForAdapterPosition gives null for a row not laid out.
        for (int i = 0; i < rules.getAdapter().getItemCount(); i++) {
            rules.scrollToPosition(i);
            Screens.waitFor(200);
            rules.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_agree).performClick();
        }
        // Kept before registering, because the top activity changes once registration succeeds and
        // its finishing is checked afterwards.
        RegisterActivity register = (RegisterActivity) Screens.top();
        Screens.click("btn_register");
        confirm();
        assertTrue(register.isFinishing() || register.isDestroyed());
        assertEquals("tk-13600000001", UserManger.getInstance().getToken());
        assertEquals("member", UserManger.getInstance().getLoginBody().user.from);
        // its account name is its phone, which 预约's form fills in
        assertEquals("13600000001", UserManger.getInstance().getPhone());
    }

    /** The other roles show once, in the list that 选择其他身份 opens. */
    @Test
    public void theRoleChoiceListsTheOtherRolesOnce() throws Exception {
        // The same role list must not repeat a role: 商家 appears once among the other roles.
        Screens.codeLogin("13512340000");
        Screens.tap("选择其他身份");
        assertEquals(Screens.texts(), 1, java.util.Collections.frequency(Screens.shownTexts(), "商家"));
    }

    @Test
    public void aCompanyChosenAtTheFirstLoginKeepsItsWorkstation() throws Exception {
        // The phone 13600000001 signs in with password new001 and, having no role yet, again
        // reaches the role choice, where 公司 is picked in place of the default role.
        passwordLogin("13600000001", "new001");
        Screens.waitFor(1500);
        Screens.tap("选择其他身份");
        Screens.tap("公司");
        RecyclerView rules = Screens.top().findViewById(R.id.rv_read_list);
        for (int i = 0; i < rules.getAdapter().getItemCount(); i++) {
            rules.scrollToPosition(i);
            Screens.waitFor(200);
            rules.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_agree).performClick();
        }
        Screens.click("btn_register");
        confirm();
        // the centre answers the chosen role, which the app takes over the signed-in user's
        View me = TabHostKt.showMainTab("url_me");
        Screens.waitFor(1000);
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_company_center).getVisibility());
        assertEquals("company", UserManger.getInstance().getLoginBody().user.from);
        // its 接单任务 opens the company's tasks
        RecyclerView workstation = me.findViewById(R.id.rv_company_center);
        workstation.getChildAt(0).performClick();
        Screens.waitFor(1000);
        assertEquals(DesignerTaskActivity.class, Screens.top().getClass());
        // and a later sign-in is the company's
        UserManger.getInstance().clearInfo();
        passwordLogin("13600000001", "new001");
        Screens.waitFor(1000);
        assertEquals("company", UserManger.getInstance().getLoginBody().user.from);
    }

    @Test
    public void aForgottenPasswordNeedsThePhoneThenTheCodeThenSixCharacters() throws Exception {
        // The code can't be asked for before a phone is typed; after it, code 123456 opens the
        // new-password step.
        open(ForgetPwdActivity.class);
        Screens.click("tv_get_msg_code");
        assertEquals("请先输入已注册的手机号", ShadowToast.getTextOfLatestToast());

        Screens.type("et_phone", "13800138000");
        Screens.click("tv_get_msg_code");
        Screens.type("et_msg_code", "123456");
        Screens.click("btn_next");
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("设置新密码"));

        // Five characters are refused with a toast; six, as in abc456, are accepted and close the
        // screen.
        Screens.type("et_new_code", "abc12");
        Screens.type("et_new_code_confirm", "abc12");
        Screens.click("btn_next");
        assertEquals("新密码不能小于6位！", ShadowToast.getTextOfLatestToast());
        // Held before the last submit so its finishing can be checked once it has closed.
        ForgetPwdActivity forget = (ForgetPwdActivity) Screens.top();
        Screens.type("et_new_code", "abc456");
        Screens.type("et_new_code_confirm", "abc456");
        Screens.click("btn_next");
        assertTrue(forget.isFinishing() || forget.isDestroyed());

        // the new password signs the phone in
        passwordLogin("13800138000", "abc456");
        assertEquals("tk-13800138000", UserManger.getInstance().getToken());
    }

    /**
     * Opens a fresh login screen, switches it to the password tab with tv_login_type, ticks the
     * agreement and submits; it doesn't wait after btn_login, so a caller that needs the result
     * waits itself.
     */
    private static void passwordLogin(String phone, String password) throws InterruptedException {
        open(LoginActivity.class);
        Screens.click("tv_login_type");
        // the link 账号密码登录 marks the 密码登录 tab as the tab itself does
        assertEquals(View.VISIBLE, Screens.top().findViewById(R.id.password_line).getVisibility());
        assertEquals(View.INVISIBLE, Screens.top().findViewById(R.id.phone_line).getVisibility());
        Screens.type("et_phone", phone);
        Screens.type("et_pwd", password);
        Screens.click("tv_agree");
        Screens.click("btn_login");
    }

    /** 设置's 修改密码: the signed-in phone signs in with the new password from then on. */
    @Test
    public void aPasswordChangedInTheSettingsSignsIn() throws Exception {
        // abc123 is the member's starting password; the settings screen here asks only for the new
        // one.
        passwordLogin("13800138000", "abc123");
        open(ChangeNewPwdActivity.class);
        Screens.type("et_pwd", "kuang123");
        Screens.click("btn_next");
        UserManger.getInstance().clearInfo();
        passwordLogin("13800138000", "kuang123");
        assertEquals("tk-13800138000", UserManger.getInstance().getToken());
    }

    /** 设置's 修改手机号: the new phone signs in to the same account (its settings show it), the old one no longer does. */
    @Test
    public void aPhoneChangedInTheSettingsSignsIn() throws Exception {
        passwordLogin("13800138000", "abc123");
        open(SettingActivity.class);
        // The first code goes to the signed-in phone and the second to the new one; each is typed
        // before btn_next moves on.
        Screens.tap("修改手机号");
        Screens.click("tv_get_msg_code");
        Screens.type("et_msg_code", "123456");
        Screens.click("btn_next");
        Screens.type("et_phone", "13912345678");
        Screens.click("tv_get_msg_code");
        Screens.type("et_msg_code", "654321");
        Screens.click("btn_next");
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        UserManger.getInstance().clearInfo();
        // Once changed, the old phone is refused with the password that used to work.
        passwordLogin("13800138000", "abc123");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        passwordLogin("13912345678", "abc123");
        assertEquals("13912345678", UserManger.getInstance().getPhone());
        open(SettingActivity.class);
        // The settings mask the middle four digits: 13912345678 is shown as 139****5678.
        assertTrue(Screens.texts(), Screens.shownTexts().contains("已绑定139****5678"));
        // by code too: the new phone reaches the account, the old one is a new phone choosing its role
        UserManger.getInstance().clearInfo();
        Screens.codeLogin("13912345678");
        // The token still carries the account's first phone, proving the new phone reached the
        // same account.
        assertEquals("tk-13800138000", UserManger.getInstance().getToken());
        UserManger.getInstance().clearInfo();
        Screens.codeLogin("13800138000");
        assertEquals(RegisterActivity.class, Screens.top().getClass());
    }

    /** A phone never seen signs in by code as a new account: after its role its cart is empty, and what it adds stays its own. */
    @Test
    public void aNewPhoneOwnsOnlyWhatItTakes() throws Exception {
        Screens.codeLogin("13512345678");
        assertEquals(RegisterActivity.class, Screens.top().getClass());
        RecyclerView rules = Screens.top().findViewById(R.id.rv_read_list);
        for (int i = 0; i < rules.getAdapter().getItemCount(); i++) {
            rules.scrollToPosition(i);
            Screens.waitFor(200);
            rules.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_agree).performClick();
        }
        Screens.click("btn_register");
        confirm();
        open(GoodCarActivity.class);
        assertTrue(Screens.texts(), Screens.shownTexts().contains("去逛逛"));
        // Opens goods 1003's detail and adds it through the spec dialog's 确定.
        GoodDetailActivity.Companion.start("1003");
        Screens.waitFor(1500);
        Screens.tap("加入购物车");
        Screens.tap("确定");
        assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast());
        // the member's cart keeps its own rows, without the new account's
        UserManger.getInstance().clearInfo();
        passwordLogin("13800138000", "abc123");
        open(GoodCarActivity.class);
        // The member's cart shows its own sofa but not the goods the new account just added.
        assertTrue(Screens.texts(), Screens.shownTexts().contains("北欧实木布艺沙发"));
        assertFalse(Screens.texts(), Screens.shownTexts().contains("防干烧燃气报警器"));
    }

    /** A first WeChat login (its callback's event, code 1192) binds a phone, after which the user is logged in. */
    @Test
    public void aFirstWeChatLoginBindsAPhoneFirst() throws Exception {
        open(LoginActivity.class);
        BackendStandIn.answer("v1/website/passport/wx/login", "1192", "请绑定手机号");
        EventBus.getDefault().post(new WxLoginEvent("wx-token", "wx-openid"));
        Screens.waitFor(1500);
        assertEquals(WxBindMobileActivity.class, Screens.top().getClass());

        Screens.type("et_phone", "13800138000");
        Screens.type("et_pwd_code", "123456");
        Screens.click("btn_login");
        // Binding refuses to submit until the agreement is ticked, as the login screen does.
        assertEquals("请先勾选相关协议", ShadowToast.getTextOfLatestToast());
        Screens.click("tv_agree");
        Screens.click("btn_login");
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // The bound phone's existing account is signed in, so its token is the one it had before.
        assertEquals("tk-13800138000", UserManger.getInstance().getToken());
    }
}
