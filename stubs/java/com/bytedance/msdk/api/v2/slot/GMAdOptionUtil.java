// Stand-in for the GroMore ad SDK (not served by any registry): per-network option builders for a native slot.
package com.bytedance.msdk.api.v2.slot;

import android.widget.FrameLayout;

public class GMAdOptionUtil {
    public static BaiduOption.Builder getGMAdSlotBaiduOption() {
        return new BaiduOption.Builder();
    }

    public static GdtOption.Builder getGMAdSlotGDTOption() {
        return new GdtOption.Builder();
    }

    public static AdmobNativeAdOptions getAdmobNativeAdOptions() {
        return new AdmobNativeAdOptions();
    }

    public static class BaiduOption {
        public static class Builder {
            public BaiduOption build() {
                return new BaiduOption();
            }
        }
    }

    public static class GdtOption {
        private final FrameLayout.LayoutParams nativeAdLogoParams;

        private GdtOption(FrameLayout.LayoutParams nativeAdLogoParams) {
            this.nativeAdLogoParams = nativeAdLogoParams;
        }

        public static class Builder {
            private FrameLayout.LayoutParams nativeAdLogoParams;

            public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
                this.nativeAdLogoParams = params;
                return this;
            }

            public GdtOption build() {
                return new GdtOption(nativeAdLogoParams);
            }
        }
    }

    public static class AdmobNativeAdOptions {
    }
}
