/*
 * Hands subscribers the player control of the video to stop; the static postSelf builds the event
 * and posts it on the default EventBus in one step.
 */
package com.dravetia.kuangyuanapp.event;

import com.dueeeke.videoplayer.listener.MediaPlayerControl;

import org.greenrobot.eventbus.EventBus;

public class StopVideoEvent {
    public StopVideoEvent(MediaPlayerControl mediaPlayerControl) {
        this.mediaPlayerControl = mediaPlayerControl;
    }

    public MediaPlayerControl mediaPlayerControl;

    public static void postSelf(MediaPlayerControl mediaPlayerControl) {
        EventBus.getDefault().post(new StopVideoEvent(mediaPlayerControl));
    }
}
