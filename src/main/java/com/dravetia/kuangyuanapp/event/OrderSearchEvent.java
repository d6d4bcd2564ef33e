/*
 * Carries one search string. postSelf wraps the given text in a new event and posts it on the
 * default bus.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class OrderSearchEvent {
    public String text;

    public static void postSelf(String text) {
        EventBus.getDefault().post(new OrderSearchEvent(text));
    }

    public OrderSearchEvent(String text) {
        this.text = text;
    }

    /**
     * Leaves text null; postSelf does not use this constructor.
     */
    public OrderSearchEvent() {
    }

}
