// Stand-in for the DKVideoPlayer 2.x fork (not served by any registry): the ijkplayer decoder choice (nothing is decoded here).
package com.dueeeke.videoplayer.player;

public class IjkMediaEngine extends BaseMediaEngine {
}
