// Stand-in for the DKVideoPlayer 2.x fork (not served by any registry): global player switches.
package com.dueeeke.videoplayer.util;

public class PlayerConstants {
    /** Whether videos may start by themselves on a mobile network. */
    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;
}
