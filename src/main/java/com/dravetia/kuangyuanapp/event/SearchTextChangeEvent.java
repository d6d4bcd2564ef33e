/*
 * Carries a search string. postSelf builds an event from the given text and posts it on the
 * default bus.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class SearchTextChangeEvent {
    public String text;

    public static void postSelf(String text) {
        EventBus.getDefault().post(new SearchTextChangeEvent(text));
    }

    public SearchTextChangeEvent(String text) {
        this.text = text;
    }

    /**
     * Leaves text null, so a receiver must handle a missing value.
     */
    public SearchTextChangeEvent() {
    }

}
