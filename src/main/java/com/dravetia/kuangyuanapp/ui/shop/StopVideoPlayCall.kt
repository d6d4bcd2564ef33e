/*
 * Replaces the controller's play action: instead of starting playback, it posts a StopVideoEvent
 * carrying the player control, leaving a subscriber to act on it.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.listener.MediaPlayerControl
import com.dravetia.kuangyuanapp.event.StopVideoEvent

internal class StopVideoPlayCall : BaseVideoController.Call {
    override fun play(mediaPlayerControl: MediaPlayerControl) {
        StopVideoEvent.postSelf(mediaPlayerControl)
    }
}
