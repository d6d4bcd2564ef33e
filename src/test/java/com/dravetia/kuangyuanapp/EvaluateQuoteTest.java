package com.dravetia.kuangyuanapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** 家装's 免费报价 (the menu's fourth picture, the link "baojia"): the region and area, then 立即计算 shows the quote. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateQuoteTest {

    @Test
    public void theQuoteReadsEachPartsTotalThenItsItems() throws Exception {
        Screens.startAgreed();
        Screens.tap("家装");
        Screens.click("iv_icon #4"); // the decoration home's menu: 燃气服务, 装修案例, 设计师, 免费报价, 看工地
        assertEquals(EvaluateSubmitActivity.class, Screens.top().getClass());
        Screens.tap("选择省");
        Screens.tap("确定");
        Screens.type("mj", "120");
        Screens.tap("立即计算");
        Screens.waitFor(1500);
        assertEquals(EvaluateResultActivity.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        // the served quote per ㎡ times the 120㎡ typed
        int total = texts.indexOf("15.1");
        assertEquals(texts.toString(), List.of("15.1",
                "人工费 4.6万", "￥ 45600", "10800", "9600", "8400", "10800", "2400", "3600",
                "主材费 7.4万", "￥ 74400", "18000", "14400", "9600", "7200", "16800", "4800", "3600",
                "其他 3.1万", "￥ 31200", "1800", "3000", "1200", "14400", "10800", "0", "0", "立即预约"),
                texts.subList(total, texts.size()));
    }
}
