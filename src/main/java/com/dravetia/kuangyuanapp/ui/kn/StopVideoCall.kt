/*
 * Turns each play call from the video controller into a StopVideoEvent posted with the given
 * player control; this method never starts playback itself.
 */
package com.dravetia.kuangyuanapp.ui.kn

import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.listener.MediaPlayerControl
import com.dravetia.kuangyuanapp.event.StopVideoEvent

class StopVideoCall : BaseVideoController.Call {
    override fun play(mediaPlayerControl: MediaPlayerControl) {
        StopVideoEvent.postSelf(mediaPlayerControl)
    }
}
