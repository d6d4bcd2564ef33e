/*
 * When the player is prepared, resumes this video at its saved position if shared preferences
 * record it as the list video that was playing. It then records it as the fragment's playing
 * video, sets the volume and hides the play button; the other player callbacks do nothing.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.view.View
import com.dueeeke.videoplayer.controller.StandardVideoController
import com.dueeeke.videoplayer.listener.VideoListener
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.zhpan.idea.utils.SharedPreferencesHelper

internal class PlayingVideoListener(
    private val owner: TuangouGoodDetailFragment,
    private val body: GetGoodDetailBody.VideoItem,
    private val mDouYinController: StandardVideoController,
    private val mIjkVideoView: IjkVideoView
) : VideoListener {
    override fun onPrepared() {
        owner.curPlayingListVideoUrl = SharedPreferencesHelper.get(owner.activity, "curPlayingListVideoUrl", "") as String

        // resume the list video at its saved position when it is the one that was playing
        if (owner.curPlayingListVideoUrl.equals(body.video_url)) {
            // The saved URL is cleared first, so the resume happens only once for this video.
            SharedPreferencesHelper.put(owner.activity, "curPlayingListVideoUrl", "")
            // The seek is posted 20 ms later on the controller rather than done at once.
            mDouYinController.postDelayed({
                // A missing saved progress defaults to 0, which seeks to the start.
                owner.curPlayingListVideoUrlProgress = SharedPreferencesHelper.get(owner.activity, "curPlayingListVideoUrlProgress", 0) as Int
                mDouYinController.setSeekProgress(owner.curPlayingListVideoUrlProgress)
            }, 20L)
        }
        owner.playingListVideoUrl = body.video_url
        mIjkVideoView.setVolume()
        mDouYinController.getPlayButton().setVisibility(View.GONE)
    }

    override fun onComplete() {

    }

    override fun onError() {

    }

    override fun onInfo(what: Int, extra: Int) {

    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }
}
