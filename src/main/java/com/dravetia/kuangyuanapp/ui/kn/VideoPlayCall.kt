/*
 * When the controller asks to play, it passes the player control to StopVideoEvent.postSelf
 * instead of starting playback itself.
 */
package com.dravetia.kuangyuanapp.ui.kn

import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.listener.MediaPlayerControl
import com.dravetia.kuangyuanapp.event.StopVideoEvent

class VideoPlayCall : BaseVideoController.Call {
    override fun play(mediaPlayerControl: MediaPlayerControl) {
        StopVideoEvent.postSelf(mediaPlayerControl)
    }
}
