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
        int labour = texts.indexOf("人工费 3.8万");
        assertEquals(texts.toString(), List.of("12.6", "万"), texts.subList(labour - 2, labour));
        assertEquals(texts.toString(), List.of("人工费 3.8万", "￥ 38000", "泥工", "9000", "木工", "8000"), texts.subList(labour, labour + 6));
        int materials = texts.indexOf("主材费 6.2万");
        assertEquals(texts.toString(), List.of("主材费 6.2万", "￥ 62000", "地板", "15000"), texts.subList(materials, materials + 4));
    }
}
