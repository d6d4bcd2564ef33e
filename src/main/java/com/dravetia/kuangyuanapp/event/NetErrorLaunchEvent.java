/*
 * Payload-free signal; each postSelf call sends one new instance through the default EventBus.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class NetErrorLaunchEvent {

    /**
     * 首次打开APP无网络
     */

    public static void postSelf(){
        EventBus.getDefault().post(new NetErrorLaunchEvent());
    }

}
