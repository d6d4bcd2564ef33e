// Stand-in for the DKVideoPlayer 2.x fork (not served by any registry): the decoder choice; this stand-in decodes nothing.
package com.dueeeke.videoplayer.player;

public abstract class BaseMediaEngine {
}
