// Stand-in for the GroMore ad SDK (not served by any registry): a request for a full-screen interstitial ad (for the app's ad managers).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    private final int orientation;

    private GMAdSlotInterstitialFull(int orientation) {
        this.orientation = orientation;
    }

    public static class Builder {
        private int orientation;

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull(orientation);
        }
    }
}
