package com.dravetia.kuangyuanapp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.home.HomeJobsTest;
import com.dravetia.kuangyuanapp.ui.me.MeTestKitKt;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.gersion.smartrecycleviewlibrary.SmartRecycleView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The distribution screens for a logged-in user, reached by taps from the start (the home menu's
 * distribution centre; the Me tab's 分销中心 for the reseller account 13900000133): a non-member
 * reads the served agreement and becomes a member once agreed; a member's centre opens the served
 * withdrawals, the referral posters, the team, the invited users and the promoted orders with
 * their detail; the reseller centre shows the served reseller, its promotion figures and its team.
 */
@RunWith(RobolectricTestRunner.class)
public class FxScreensTest {

    private static void login(boolean member) {
        PostLoginBody login = new PostLoginBody();
        PostLoginBody.UserBean user = new PostLoginBody.UserBean();
        user.token = "t1";
        user.uid = "1001";
        user.uname = "13912345678";
        user.is_fenxiao_member = member;
        login.user = user;
        UserManger.getInstance().saveLoginBody(login);
    }

    @Before
    public void backend() throws Exception {
        Screens.startBackend();
        BackendStandIn.reset();
    }

    /** Signed in, taps the home menu's distribution centre (url_fenxiao). */
    private static void openCentre(boolean member) throws Exception {
        Screens.startAgreed();
        login(member);
        HomeJobsTest.tapHomeMenu("分销推广");
        Screens.waitFor(500);
    }

    private static String text(int id) {
        return Screens.top().<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void nonMemberMustAgreeToTheServedAgreementToBecomeAMember() throws Exception {
        openCentre(false);
        assertEquals(FxArgumentActivity.class, Screens.top().getClass());
        assertEquals("矿源分销会员协议", text(R.id.argument_title));
        assertTrue(Screens.texts(), Screens.texts().contains("成为分销会员即同意本协议。")); // its served text, in a web view

        Screens.click("agrementbtn");
        assertTrue(Screens.top().findViewById(R.id.dialog_layout).isShown());
        assertEquals(FxArgumentActivity.class, Screens.top().getClass());

        Screens.click("fx_close");
        Screens.click("argumentagree");
        Screens.click("agrementbtn");
        Screens.waitFor(1000);
        assertTrue(UserManger.getInstance().current.user.is_fenxiao_member);
        assertEquals(FxCenterActivity.class, Screens.top().getClass());

        // back on the home page, which reloads the member's centre, the menu opens the centre itself
        Screens.back();
        Screens.waitFor(1000);
        HomeJobsTest.tapHomeMenu("分销推广");
        Screens.waitFor(500);
        assertEquals(FxCenterActivity.class, Screens.top().getClass());
    }

    @Test
    public void centreOpensTheServedWithdrawalsAndARecordsResult() throws Exception {
        openCentre(true);
        Screens.tap("100"); // 已提现's figure
        Screens.waitFor(1000);
        assertEquals(FxTixianRecordActivity.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("提现单号：TX202611050001"));
        assertTrue(texts.toString(), texts.contains("账户信息有误"));

        Screens.top().<SmartRecycleView>findViewById(R.id.rv_recommend).getRecyclerView().getChildAt(0).performClick();
        Screens.waitFor(1000);
        assertEquals(FxTixianResultActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("提现成功") && Screens.shownTexts().contains("中国工商银行西湖支行 尾号7890"));
    }

    @Test
    public void centreOpensTheServedReferralPosters() throws Exception {
        openCentre(true);
        Screens.click("introduce");
        Screens.waitFor(1500);
        assertEquals(FxIntroduceActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("推广达人"));
    }

    @Test
    public void theReferralPosterSwipedToIsSaved() throws Exception {
        openCentre(true);
        Screens.click("introduce");
        Screens.waitFor(1500);
        Screens.swipe("left", "vp_view_pager");
        Screens.toasts();
        Screens.click("confirm");
        Screens.allowAsked(); // the system's dialog: 允许
        assertEquals(List.of("保存成功"), Screens.toasts());
    }

    @Test
    public void resellerSignedInOnTheMeTabOpensItsCentreAndTeam() throws Exception {
        Screens.startAgreed();
        ((TabLayout) Screens.top().findViewById(R.id.tab_layout_home)).getTabAt(4).select();
        Screens.waitFor(1000);
        Screens.click("tv_name");
        Screens.codeLogin("13900000133");
        MeTestKitKt.clickRow(Screens.top(), "分销中心");
        Screens.waitFor(1500);
        assertEquals(NewFxCenterActivity.class, Screens.top().getClass());
        assertEquals("工号：FX0520", text(R.id.tv_fx_no));
        assertEquals("1288.50", text(R.id.tv_shouyi));
        // as many invited users as 邀请用户 lists for the range: one today (137****2222), three in all
        assertEquals("1", text(R.id.tv_invite_user_count));
        // a finger's tap on the QR code's picture at the top opens it (the pinned bar lay over it)
        com.dravetia.kuangyuanapp.ui.shop.ShopKitKt.tap(Screens.top(), Screens.top().findViewById(R.id.img_fx_code));
        assertTrue(Screens.dialogs().toString(), Screens.dialogs().get(0) instanceof com.dravetia.kuangyuanapp.utils.dialog.FxQrCodeDialog);
        Screens.back();
        // 本月 and 全部 read the figures of their range
        Screens.click("tv_all");
        Screens.waitFor(1000);
        assertEquals("12860.50", text(R.id.tv_shouyi));
        assertEquals("3", text(R.id.tv_invite_user_count));
        Screens.click("tv_month");
        Screens.waitFor(1000);
        assertEquals("3560.00", text(R.id.tv_shouyi));

        Screens.click("ll_invite_user_count");
        assertEquals(NewFxTeamActivity.class, Screens.top().getClass());
        assertTrue(Screens.texts(), Screens.shownTexts().contains("139****5678"));
        // 137****2222, who joined today (今日), reads today's date on whatever day it runs
        assertTrue(Screens.texts(), Screens.shownTexts().contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));

        // the reseller is a distribution member: 分销推广 opens the centre with 提现, not the join agreement
        com.dravetia.kuangyuanapp.utils.GoUrlManager.getInstance().goBundle("url_fenxiao", true);
        Screens.waitFor(1500);
        assertEquals(FxCenterActivity.class, Screens.top().getClass());
    }
    @Test
    public void centreOpensTheServedPromotedOrdersAndATappedOnesDetail() throws Exception {
        openCentre(true);
        Screens.click("dai_jiesuan_total_layout");
        Screens.waitFor(1500);
        assertEquals(FxTuiguangActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("订单编号：FX202612150001"));
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("共3件"));
        // the order's two goods pictures stand side by side on one line
        RecyclerView pictures = Screens.top().findViewById(R.id.fx_goods);
        assertEquals(2, pictures.getChildCount());
        assertEquals(pictures.getChildAt(0).getTop(), pictures.getChildAt(1).getTop());
        // 待结算 lists only the unsettled order
        androidx.viewpager.widget.ViewPager pages = Screens.top().findViewById(R.id.vp_bottom);
        pages.setCurrentItem(1);
        Screens.waitFor(1500);
        View unsettled = ((androidx.fragment.app.FragmentStatePagerAdapter) pages.getAdapter()).getItem(1).getView();
        assertTrue(Screens.withText(unsettled, "订单编号：FX202612150001") != null && Screens.withText(unsettled, "订单编号：FX202612140002") == null);
        pages.setCurrentItem(0);

        View row = Screens.top().findViewById(R.id.order_code_num);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Screens.waitFor(1500);
        assertEquals(FxOrderDetailActivity.class, Screens.top().getClass());
        assertEquals("FX202612150001", text(R.id.order_code_num));
        assertEquals("267.00", text(R.id.pay_amount));
        assertEquals("26.70", text(R.id.shouyimoney));
        assertEquals("待结算", text(R.id.status));
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("燃气报警器"));
    }
    @Test
    public void aPromotedOrderWhoseGoodsLineHasNoGoodsStillShows() throws Exception {
        BackendStandIn.answerData("v2/fenxiao/order/list", "{\"list\": [{\"order_id\": \"3001\", \"order_code_num\": \"FX202612150001\", \"status\": 0, \"level\": 1,"
                + " \"goods\": [{\"count\": 1, \"order_goods\": {\"thumb\": \"img/goods.png\", \"title\": \"燃气报警器\", \"count\": 1}}, {\"count\": 2}]}]}");
        openCentre(true);
        Screens.click("dai_jiesuan_total_layout");
        Screens.waitFor(1500);
        assertEquals(FxTuiguangActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("共1件"));
    }
    @Test
    public void centreOpensTheServedTeamAndTheServedInvitedUsers() throws Exception {
        openCentre(true);
        Screens.click("fx_team");
        Screens.waitFor(1500);
        assertEquals(FxTeamActivity.class, Screens.top().getClass());
        assertEquals("我的团队", text(R.id.mytitle));
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("推广伙伴甲"));
        // who joined 今日 joined today
        assertTrue(Screens.texts(), Screens.shownTexts().contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 00:00:00"));

        Screens.back();
        Screens.click("invite_user_count_layout");
        Screens.waitFor(1500);
        assertEquals("邀请用户", text(R.id.mytitle));
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("受邀用户丙"));
    }
}
