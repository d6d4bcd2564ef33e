/*
 * Signal with no data; postSelf posts a fresh instance on the default EventBus each time.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 再次获取定位
 */
public class RefreshLocationEvent {

    public static void postSelf(){
        EventBus.getDefault().post(new RefreshLocationEvent());
    }
}
