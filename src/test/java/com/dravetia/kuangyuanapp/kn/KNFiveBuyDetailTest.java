package com.dravetia.kuangyuanapp.kn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.kn.KNFiveBuyActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNFiveBuyGoodDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The five-fold goods detail, opened from a row of the five-fold list as the app opens it, shows the served goods. */
@RunWith(RobolectricTestRunner.class)
public class KNFiveBuyDetailTest {

    @After
    public void reset() {
        BackendStandIn.reset();
    }

    @Test
    public void listRowOpensTheDetailOfTheServedGoods() throws Exception {
        KnHomeTest.startToMain();
        BackendStandIn.answerData("v1/website/huodong/goods", "{\"total\": \"1\", \"totalPage\": \"1\", \"list\": [{\"goods_id\": \"101\","
                + " \"huodong_id\": \"9\", \"goods_name\": \"北欧实木布艺沙发\", \"price\": \"1299\", \"discount_price\": \"649.50\"}]}");
        KNFiveBuyActivity.Companion.start("50");
        Screens.waitFor(1500);
        View row = Screens.top().findViewById(R.id.tv_five_title);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Screens.waitFor(1500);
        assertEquals(KNFiveBuyGoodDetailActivity.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("北欧实木布艺沙发") && texts.contains("旷源家居旗舰店"));
    }
}
