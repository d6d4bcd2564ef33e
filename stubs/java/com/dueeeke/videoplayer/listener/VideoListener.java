// Stand-in for the DKVideoPlayer 2.x fork (not served by any registry): player events; every method is optional.
package com.dueeeke.videoplayer.listener;

public interface VideoListener {
    default void onVideoSizeChanged(int width, int height) {
    }

    default void onPrepared() {
    }

    default void onComplete() {
    }

    default void onError() {
    }

    default void onInfo(int what, int extra) {
    }

    /** Called with IjkVideoView.STATE_PLAYING, STATE_PAUSED or STATE_ERROR. */
    default void onPlayStateChanged(int playState) {
    }

    default void onPlayerStateChanged(int playerState) {
    }
}
