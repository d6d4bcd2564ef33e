/*
 * Exercises the distribution goods list, its search, a goods detail and its share sheet, the rules
 * web page, and the reseller centre with its order tabs and invited-user tabs, all for a member
 * signed in before each test. Most tests enter through openCentre, which follows the centre's url
 * and insists that the member lands on the centre itself. The reseller test enters through a menu
 * jump, and the detail test starts its screen directly. Served lists arrive after a screen opens,
 * so checks on listed text go through awaitShown rather than one fixed wait.
 */
package com.dravetia.kuangyuanapp;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.enums.MenuEnum;
import com.dravetia.kuangyuanapp.event.MenuEvent;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity;
import com.dravetia.kuangyuanapp.ui.shop.FxGoodDetailActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.web.CommWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * More distribution screens, opened as the app opens them: the centre's goods list (served goods
 * with their commission), its rules page (the rule page with the user's token and id), and the
 * reseller centre's promoted orders and its invited users; a goods detail for resellers.
 */
@RunWith(RobolectricTestRunner.class)
public class FxMoreScreensTest {

    /**
     * Runs before every test: user 1001 is marked a distribution member, which the rules page
     * later expects as uid=1001, and the user name is set to a phone number.
     */
    @Before
    public void member() throws Exception {
        PostLoginBody.UserBean user = GasScreen.user("1001");
        user.uname = "13912345678";
        user.is_fenxiao_member = true;
        GasScreen.openAs(user);
    }

    /**
     * Follows the centre's url; for a member this must land on FxCenterActivity, so a failure here
     * means the member flag did not take effect.
     */
    private static void openCentre() throws Exception {
        GoUrlManager.getInstance().goBundle("url_fenxiao", true);
        Screens.waitFor(1500);
        assertEquals(FxCenterActivity.class, Screens.top().getClass());
    }

    /**
     * Polls up to 50 times, 100 ms apart, and stops as soon as the text shows. It then asserts
     * with every shown text as the message, so a missing text fails after roughly five seconds and
     * shows what was on screen.
     */
    private static void awaitShown(String text) throws Exception {
        for (int i = 0; i < 50 && !Screens.shownTexts().contains(text); i++) Screens.waitFor(100);
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains(text));
    }

    @Test
    public void centreGoodsListShowsTheServedGoodsWithTheirCommission() throws Exception {
        openCentre();
        Screens.click("go_more");
        assertEquals(FxGoodActivity.class, Screens.top().getClass());
        awaitShown("家用燃气报警器");
        List<String> texts = Screens.shownTexts();
        // The price reaches the screen split into separate texts, so "19" and ".90" are each
        // looked for on their own.
        assertTrue(texts.toString(), texts.contains("19") && texts.contains(".90") && texts.contains("销量"));

        // a tap on the goods opens its own page, not another goods'
        Screens.tap("家用燃气报警器");
        awaitShown("匡远燃气服务店");
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("白色，1"));

        // its 分享赚 sheet offers this goods' own copy, and its close picture closes it
        Screens.tap("分享赚");
        Screens.waitFor(500);
        // The latest dialog is the sheet just opened; it is kept so the check below can confirm
        // that close dismisses it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("【家用燃气报警器】到手价199元，点击链接立即抢购", ((TextView) sheet.findViewById(R.id.tuiguan_text)).getText().toString());
        assertNotNull(((ImageView) sheet.findViewById(R.id.close)).getDrawable());
        Screens.click("close");
        assertFalse(sheet.isShowing());

        // 复制文案并保存图片 saves its two pictures to the phone's gallery, then shows them in the next dialog
        ShadowContentResolver.registerProviderInternal("media", new LaunchApp.Gallery());
        Screens.tap("分享赚");
        // Each tap opens a fresh sheet, so the reference is taken again.
        sheet = ShadowDialog.getLatestDialog();
        Screens.tap("复制文案并保存图片");
        Screens.tap("确定");
        Screens.allowAsked();
        awaitShown("我知道了");
        assertFalse(sheet.isShowing());
        // The follow-up dialog's list has one row per saved picture.
        assertEquals(2, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.fx_share_list)).getAdapter().getItemCount());
    }

    @Test
    public void goodsSearchKeepsTheGoodsWhoseTitleHoldsTheWord() throws Exception {
        openCentre();
        Screens.click("go_more");
        awaitShown("不锈钢燃气灶 双灶台式");
        Screens.search("search", "热水器");
        // Waits up to 50 times for the unmatched goods to drop out; the loop itself never fails,
        // the assertion below does.
        for (int i = 0; i < 50 && Screens.shownTexts().contains("不锈钢燃气灶 双灶台式"); i++) Screens.waitFor(100);
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("智能恒温燃气热水器 16升") && !texts.contains("不锈钢燃气灶 双灶台式") && !texts.contains("家用燃气报警器"));
    }

    @Test
    public void centreRulesLoadTheRulePageForTheUser() throws Exception {
        openCentre();
        Screens.click("fx_rule");
        assertEquals(FxRuleActivity.class, Screens.top().getClass());
        WebView web = Screens.top().<CommWebView>findViewById(R.id.web_view).getWebview();
        String url = shadowOf(web).getLastLoadedUrl();
        // The url is checked by parts, so the order of its query parameters does not matter.
        assertTrue(url, url.contains("referrer_rule.html") && url.contains("app_token=t1") && url.contains("uid=1001"));
    }

    @Test
    public void resellerCentreListsPromotedOrdersAndOpensTheInvitedUsers() throws Exception {
        // An empty centre body together with the menu event opens the reseller centre.
        MenuEnum.Companion.jump(new GetCenterIndexBody(), new MenuEvent(MenuEnum.menu133));
        Screens.waitFor(2000);
        assertEquals(NewFxCenterActivity.class, Screens.top().getClass());
        awaitShown("订单编号：RS202612150001");
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().containsAll(List.of("共3件", "128", "规格：白色")));
        // the unsettled order is listed under 待结算, not under 已结算
        androidx.viewpager.widget.ViewPager pages = Screens.top().findViewById(R.id.vp_fx_tg);
        androidx.fragment.app.FragmentPagerAdapter tabs = (androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter();
        pages.setCurrentItem(1);
        Screens.waitFor(1500);
        // Tab 1 holds the unsettled order, so its row view exists; tab 2 must have none.
        assertNotNull(tabs.getItem(1).getView().findViewById(R.id.order_code_num));
        pages.setCurrentItem(2);
        Screens.waitFor(1500);
        assertEquals(null, tabs.getItem(2).getView().findViewById(R.id.order_code_num));

        Screens.click("ll_invite_user_count");
        assertEquals(NewFxTeamActivity.class, Screens.top().getClass());
        assertEquals("邀请用户", Screens.top().<TextView>findViewById(R.id.mytitle).getText().toString());
        // it opens on 今日, as the centre's figures: only the user who joined today
        androidx.viewpager.widget.ViewPager team = Screens.top().findViewById(R.id.vp_bottom);
        awaitShown("137****2222");
        // Page index 1 is the one checked; withText returns null when no view in that page carries
        // the text.
        assertEquals(1, team.getCurrentItem());
        android.view.View today = ((androidx.fragment.app.FragmentStatePagerAdapter) team.getAdapter()).getItem(1).getView();
        assertNotNull(Screens.withText(today, "137****2222"));
        assertEquals(null, Screens.withText(today, "139****5678"));
    }

    @Test
    public void goodsDetailShowsWhatTheResellerEarnsAndItsFormatSheetCountsAndBuys() throws Exception {
        FxGoodDetailActivity.Companion.start("101");
        Screens.waitFor(1500);
        assertEquals(FxGoodDetailActivity.class, Screens.top().getClass());
        awaitShown("预计最高可赚￥12.50");
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("购买后最高可返￥1280.00"));
        // its format row opens the sheet: its + counts up, and 立即购买 orders that many
        Screens.click("ll_format");
        Screens.click("iv_add");
        Screens.click("iv_add");
        // Two presses of + bring the count to 3, so the sheet starts at 1.
        assertEquals("3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_num_value)).getText().toString());
        Screens.click("tv_buy_now");
        assertEquals(ConfirmOrderActivity.class, Screens.top().getClass());
    }
}
