// Stand-in for the DKVideoPlayer 2.x fork (not served by any registry): player options, recorded only.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public boolean isCache;
    public boolean mAutoRotate = true;
    public boolean usingSurfaceView;
    public boolean isLooping;
    public BaseMediaEngine mediaEngine;

    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder setLooping() {
            config.isLooping = true;
            return this;
        }

        public Builder setCustomMediaEngine(BaseMediaEngine engine) {
            config.mediaEngine = engine;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}
