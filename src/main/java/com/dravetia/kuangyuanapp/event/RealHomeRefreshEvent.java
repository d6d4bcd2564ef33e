/*
 * Signal with no payload; postSelf posts a new instance on the default bus.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class RealHomeRefreshEvent {

    public static void postSelf(){
        EventBus.getDefault().post(new RealHomeRefreshEvent());
    }

}
