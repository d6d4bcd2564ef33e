/*
 * Listens to one detail-page video player. When that player is prepared, it restores the progress
 * saved from the list player if both play the same URL. It then records that URL as playing, sets
 * the volume and hides the play button. The other callbacks are left empty.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.view.View
import com.dueeeke.videoplayer.controller.StandardVideoController
import com.dueeeke.videoplayer.listener.VideoListener
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody

class GoodDetailVideoListener(
    private val activity: GoodDetailActivity,
    private val body: GetGoodDetailBody.VideoItem,
    private val controller: StandardVideoController,
    private val videoView: IjkVideoView
) :
    VideoListener {
    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

    override fun onPrepared() {
        // Progress is restored only when the list was playing this exact URL. The seek is posted
        // 20 ms later instead of being applied at once.
        if (activity.curPlayingListVideoUrl == body.video_url) {
            //进度传递 延迟再传递进度
            controller.postDelayed({
                controller.setSeekProgress(
                    activity.curPlayingListVideoUrlProgress
                )
            }, 20)
        }
        // Recorded on every prepare, whether or not progress was restored.
        activity.playingListVideoUrl = body.video_url
        videoView.setVolume()
        // The play button is hidden after each prepare.
        controller.getPlayButton().setVisibility(View.GONE)
    }

    override fun onInfo(what: Int, extra: Int) {
    }

    override fun onComplete() {
    }

    override fun onError() {
    }
}
