/*
 * Event with two Integer values, type and num, either of which may be null; the static postSelf
 * wraps them in a new event and posts it on the default EventBus.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class UseEvent {
    public Integer type;
    public Integer num;

    public UseEvent(Integer type, Integer num) {
        this.type = type;
        this.num = num;
    }

    public static void postSelf(Integer type, Integer num) {
        EventBus.getDefault().post(new UseEvent(type, num));
    }
}
