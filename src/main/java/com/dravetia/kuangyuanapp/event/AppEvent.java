/*
 * Signal with no data; postSelf posts a new instance on the default bus.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class AppEvent {

    public static void postSelf(){
        EventBus.getDefault().post(new AppEvent());
    }
}
