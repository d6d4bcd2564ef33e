package com.dravetia.kuangyuanapp;

import android.widget.TextView;

import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The distribution centre, opened by its url for a logged-in member: it shows today's served
 * earnings, and the withdraw button opens the withdrawal screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FxCenterTest {

    @Before
    public void member() throws Exception {
        PostLoginBody.UserBean user = GasScreen.user("1001");
        user.is_fenxiao_member = true;
        GasScreen.openAs(user);
    }

    @Test
    public void centreShowsTodaysServedEarningsAndOpensWithdrawal() throws Exception {
        GoUrlManager.getInstance().goBundle("url_fenxiao", true);
        Screens.waitFor(1500);

        assertEquals(FxCenterActivity.class, Screens.top().getClass());
        Screens.waitFor(1000);
        assertEquals("12.5", Screens.top().<TextView>findViewById(R.id.shouyi).getText().toString());
        assertEquals("200.5", Screens.top().<TextView>findViewById(R.id.ketixian).getText().toString());
        // its entries say what they open; the recommend list is the refresh layout's content
        assertTrue(Screens.texts(), Screens.shownTexts().containsAll(java.util.Arrays.asList("待结算", "已提现", "我的团队", "分销规则", "提现")));
        assertTrue(Screens.texts(), !Screens.texts().contains("SmartRefreshLayout"));

        Screens.click("need_tixian");
        Screens.waitFor(1000);
        assertEquals(FxTixianActivity.class, Screens.top().getClass());
    }
}
