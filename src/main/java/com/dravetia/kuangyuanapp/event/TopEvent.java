/*
 * Event with no data; postSelf posts a new instance on the default EventBus.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class TopEvent {
    public static void postSelf(){
        EventBus.getDefault().post(new TopEvent());
    }
}
