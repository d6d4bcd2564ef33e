package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Gas services and the decoration quote, opened by their urls: the bound gas users that the
 * backend stand-in serves are listed; the quote asks for the area, then shows the served quote.
 */
@RunWith(RobolectricTestRunner.class)
public class GasEvaluateTest {

    @Before
    public void backend() throws Exception {
        Screens.startBackend();
        BackendStandIn.reset();
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), RanqiActivity.class));
    }

    @Test
    public void boundGasUsersListShowsTheServedUsers() throws Exception {
        GoUrlManager.getInstance().go("toBindUserList");
        Screens.waitFor(1500);

        assertEquals(KNUserBindListActivity.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("李建国"));
        assertTrue(texts.toString(), texts.contains("张秀英"));
        // each bound user shows the gas company's record of it, as the search for it does (the address that 通气申请 fills in)
        assertTrue(texts.toString(), texts.contains("西城区建设街8号") && texts.contains("13800001002"));
    }

    @Test
    public void quoteNeedsTheAreaThenShowsTheServedQuote() throws Exception {
        GoUrlManager.getInstance().go("baojia");
        Screens.waitFor(1000);
        assertEquals(EvaluateSubmitActivity.class, Screens.top().getClass());

        Screens.click("submit");
        assertEquals("请填写房屋面积", ShadowToast.getTextOfLatestToast());

        Screens.type("mj", "90");
        Screens.click("submit");
        Screens.waitFor(1000);
        Activity result = Screens.top();
        assertEquals(EvaluateResultActivity.class, result.getClass());
        assertEquals("11.3", result.<TextView>findViewById(R.id.total).getText().toString());
        assertEquals("人工费 3.4万", result.<TextView>findViewById(R.id.rengong_total_text).getText().toString());
    }
}
