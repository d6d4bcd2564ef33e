/*
 * Carries one search string. postSelf builds an event from the given text and posts it on the
 * default EventBus.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class ShopGoodSearchEvent {
    public String text;

    public static void postSelf(String text) {
        EventBus.getDefault().post(new ShopGoodSearchEvent(text));
    }

    public ShopGoodSearchEvent(String text) {
        this.text = text;
    }

    /**
     * Leaves text null; the posting helper always uses the one-argument constructor instead.
     */
    public ShopGoodSearchEvent() {
    }

}
