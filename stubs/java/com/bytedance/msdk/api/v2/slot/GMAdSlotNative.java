// Stand-in for the GroMore ad SDK (not served by any registry): a native ad request; the builder stores it.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private final Builder slot;

    private GMAdSlotNative(Builder slot) {
        this.slot = slot;
    }

    public static class Builder {
        private GMAdOptionUtil.BaiduOption baiduOption;
        private GMAdOptionUtil.GdtOption gdtOption;
        private GMAdOptionUtil.AdmobNativeAdOptions admobOptions;
        private int adStyleType;
        private int imageWidth;
        private int imageHeight;
        private int adCount = 1;

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.BaiduOption option) { this.baiduOption = option; return this; }
        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.GdtOption option) { this.gdtOption = option; return this; }
        public Builder setAdmobNativeAdOptions(GMAdOptionUtil.AdmobNativeAdOptions options) { this.admobOptions = options; return this; }
        public Builder setAdStyleType(int type) { this.adStyleType = type; return this; }
        public Builder setAdCount(int count) { this.adCount = count; return this; }

        public Builder setImageAdSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
