/*
 * Carries an optional tui string. The postSelf overloads post either an event with tui null or one
 * holding the given value, so subscribers must handle both cases.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class RefreshPageEvent {

    public String tui;

    public RefreshPageEvent(String tui){
        this.tui = tui;
    }

    public RefreshPageEvent(){
    }

    public static void postSelf(){
        EventBus.getDefault().post(new RefreshPageEvent());
    }

    /**
     * Passes the string through unchanged; a null argument gives the same result as the no-arg
     * overload.
     */
    public static void postSelf(String tui){
        EventBus.getDefault().post(new RefreshPageEvent(tui));
    }
}
