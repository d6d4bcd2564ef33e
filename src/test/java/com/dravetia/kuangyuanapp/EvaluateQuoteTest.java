package com.dravetia.kuangyuanapp;

import com.dravetia.kuangyuanapp.utils.GoUrlManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** 家装's 免费报价 (the menu link "baojia"): the region and area, then 立即计算 shows the quote. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateQuoteTest {

    @Rule
    public final GasScreen gasScreen = new GasScreen();

    @Test
    public void theQuoteReadsEachPartsTotalThenItsItems() throws Exception {
        GoUrlManager.getInstance().go("baojia");
        Screens.waitFor(1000);
        assertEquals(EvaluateSubmitActivity.class, Screens.top().getClass());
        Screens.tap("选择省");
        Screens.tap("确定");
        Screens.type("mj", "90");
        Screens.tap("立即计算");
        Screens.waitFor(1500);
        assertEquals(EvaluateResultActivity.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        int total = texts.indexOf("12.6");
        assertEquals(texts.toString(), List.of("12.6",
                "人工费 3.8万", "￥ 38000", "9000", "8000", "7000", "9000", "2000", "3000",
                "主材费 6.2万", "￥ 62000", "15000", "12000", "8000", "6000", "14000", "4000", "3000",
                "其他 2.6万", "￥ 26000", "1500", "2500", "1000", "12000", "9000", "0", "0", "立即预约"),
                texts.subList(total, texts.size()));
    }
}
