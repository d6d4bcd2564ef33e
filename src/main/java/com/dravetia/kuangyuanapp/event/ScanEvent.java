/*
 * Signal with no payload; postSelf sends a new instance through the default EventBus.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class ScanEvent {

    public static void postSelf(){
        EventBus.getDefault().post(new ScanEvent());
    }

}
