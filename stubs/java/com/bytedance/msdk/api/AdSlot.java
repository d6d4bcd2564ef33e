// Stand-in for the GroMore ad SDK (not served by any registry): a plain slot description; its builder stores the ad count.
package com.bytedance.msdk.api;

public class AdSlot {
    private final int adCount;

    private AdSlot(Builder builder) {
        this.adCount = builder.adCount;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private int adCount = 1;

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
