/*
 * Carries a text string over EventBus; postSelf wraps the given value in a new event and posts it
 * on the default bus.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索关键字改变
 */

public class FxGoodSearchKeyEvent {
    public String text;

    public static void postSelf(String text) {
        EventBus.getDefault().post(new FxGoodSearchKeyEvent(text));
    }

    public FxGoodSearchKeyEvent(String text) {
        this.text = text;
    }

    /**
     * Leaves text null; postSelf never uses this constructor.
     */
    public FxGoodSearchKeyEvent() {
    }

}
