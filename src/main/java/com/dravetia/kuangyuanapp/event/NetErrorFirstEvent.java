/*
 * Payload-free signal; postSelf posts a separate new instance on the default bus each time it is
 * called.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class NetErrorFirstEvent {
    /**
     * 首次获取网络异常
     */
    public static void postSelf(){
        EventBus.getDefault().post(new NetErrorFirstEvent());
    }

}
