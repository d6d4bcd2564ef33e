// Stand-in for the DKVideoPlayer 2.x fork (not served by any registry): what a controller may ask of its player.
package com.dueeeke.videoplayer.listener;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();
}
