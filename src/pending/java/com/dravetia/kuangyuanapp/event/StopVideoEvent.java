package com.dravetia.kuangyuanapp.event;

import com.dueeeke.videoplayer.listener.MediaPlayerControl;

// Placeholder (signatures only) until event/StopVideoEvent.java is brought into the build.
public class StopVideoEvent {
    public static void postSelf(MediaPlayerControl mediaPlayerControl) {
    }
}
