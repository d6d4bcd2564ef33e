/*
 * Reacts when a list video is ready to play. If the video's URL matches the activity's current
 * playing URL, the saved progress is restored after a 20 ms delay. It then records this URL as the
 * activity's playing URL, sets the volume and hides the play button. Size changes, completion,
 * info and errors are ignored.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.view.View
import com.dueeeke.videoplayer.controller.StandardVideoController
import com.dueeeke.videoplayer.listener.VideoListener
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody

class ListVideoListener(
    private val activity: KNFiveBuyGoodDetailActivity,
    private val body: GetGoodDetailBody.VideoItem,
    private val controller: StandardVideoController,
    private val videoView: IjkVideoView,
) : VideoListener {
    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

    override fun onPrepared() {
        //同一视频重新准备好后恢复之前的播放进度
        if (activity.curPlayingListVideoUrl == body.video_url) {
            controller.postDelayed({
                controller.setSeekProgress(activity.curPlayingListVideoUrlProgress)
            }, 20L)
        }
        activity.playingListVideoUrl = body.video_url
        videoView.setVolume()
        controller.playButton.visibility = View.GONE
    }

    override fun onComplete() {
    }

    override fun onInfo(what: Int, extra: Int) {
    }

    override fun onError() {
    }
}
