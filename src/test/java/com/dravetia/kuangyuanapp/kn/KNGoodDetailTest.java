package com.dravetia.kuangyuanapp.kn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.kn.KNGoodDetailActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The gas-card goods detail: it shows the served goods, and its format sheet orders the chosen format. */
@RunWith(RobolectricTestRunner.class)
public class KNGoodDetailTest {

    private KNGoodDetailActivity openDetail() throws Exception {
        PostLoginBody login = new PostLoginBody();
        login.user = new PostLoginBody.UserBean();
        login.user.token = "t1";
        login.user.uid = "7";
        KnHomeTest.startToMain();
        UserManger.getInstance().saveLoginBody(login);
        KNGoodDetailActivity.Companion.start("101");
        Screens.waitFor(1500);
        assertEquals(KNGoodDetailActivity.class, Screens.top().getClass());
        return (KNGoodDetailActivity) Screens.top();
    }

    @After
    public void logout() {
        BackendStandIn.reset();
        UserManger.getInstance().clearInfo();
    }

    @Test
    public void detailShowsTheServedGoods() throws Exception {
        openDetail();
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("北欧实木布艺沙发") && texts.contains("旷源家居旗舰店")
                && texts.contains("米白色 1.8米，1"));
    }

    @Test
    public void buyingAFormatPostsTheTenderAndClosesTheSheet() throws Exception {
        KNGoodDetailActivity detail = openDetail();
        BackendStandIn.answerData("v1/website/shop/tenders", "{\"freight\": \"0.00\", \"goods\": []}");
        Screens.click("tv_buy_now");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // A format out of stock keeps the sheet open with the code's message.
        detail.setSelectedFormat(detail.getTempBody().formats.get(1));
        ShadowToast.reset();
        sheet.findViewById(R.id.tv_sure).performClick();
        Screens.waitFor(500);
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        detail.setSelectedFormat(detail.getTempBody().formats.get(0));
        sheet.findViewById(R.id.tv_sure).performClick();
        Screens.waitFor(1500);
        assertFalse(sheet.isShowing());
    }
}
