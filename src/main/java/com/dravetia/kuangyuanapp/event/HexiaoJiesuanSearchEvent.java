/*
 * Carries search text plus start and end date strings. postSelf(text, s, e) passes its arguments
 * straight through, so s becomes start_date and e becomes end_date.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class HexiaoJiesuanSearchEvent {
    public String text;
    public String start_date;
    public String end_date;

    public static void postSelf(String text,String s,String e) {
        EventBus.getDefault().post(new HexiaoJiesuanSearchEvent(text,s,e));
    }

    public HexiaoJiesuanSearchEvent(String text,String s,String e) {
        this.text = text;
        this.start_date = s;
        this.end_date = e;
    }

    /**
     * Leaves all three strings null, so receivers must handle absent dates and text.
     */
    public HexiaoJiesuanSearchEvent() {
    }
}
