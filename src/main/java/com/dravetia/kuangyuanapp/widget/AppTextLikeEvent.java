/*
 * Empty marker event; postSelf posts a fresh instance on the default EventBus.
 */
package com.dravetia.kuangyuanapp.widget;

import org.greenrobot.eventbus.EventBus;

public class AppTextLikeEvent {
    public static void postSelf(){
        EventBus.getDefault().post(new AppTextLikeEvent());
    }
}
