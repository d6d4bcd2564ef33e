// Stand-in for the GroMore ad SDK (not served by any registry): a request for a splash ad (for the launcher).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    private final int width;
    private final int height;
    private final int timeOut;

    private GMAdSlotSplash(int width, int height, int timeOut) {
        this.width = width;
        this.height = height;
        this.timeOut = timeOut;
    }

    public static class Builder {
        private int width;
        private int height;
        private int timeOut;

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(width, height, timeOut);
        }
    }
}
