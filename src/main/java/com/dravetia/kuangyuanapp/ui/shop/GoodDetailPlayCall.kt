/*
 * On the controller's play call, this hands the player control to StopVideoEvent.postSelf and does
 * nothing else.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.listener.MediaPlayerControl
import com.dravetia.kuangyuanapp.event.StopVideoEvent

class GoodDetailPlayCall : BaseVideoController.Call {
    override fun play(mediaPlayerControl: MediaPlayerControl) {
        StopVideoEvent.postSelf(mediaPlayerControl)
    }
}
