/*
 * Carries one search string. postSelf builds an event from the given text and posts it on the
 * default EventBus.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class HexiaoSearchEvent {
    public String text;

    public static void postSelf(String text) {
        EventBus.getDefault().post(new HexiaoSearchEvent(text));
    }

    public HexiaoSearchEvent(String text) {
        this.text = text;
    }

    /**
     * Leaves text null; the posting helper never calls it.
     */
    public HexiaoSearchEvent() {
    }

}
