/*
 * Video controller play hook that passes the player control to StopVideoEvent.postSelf each time
 * play is called.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.listener.MediaPlayerControl
import com.dravetia.kuangyuanapp.event.StopVideoEvent

class VideoPlayCall: BaseVideoController.Call {
    override fun play(mediaPlayerControl: MediaPlayerControl) {
        StopVideoEvent.postSelf(mediaPlayerControl)
    }
}
