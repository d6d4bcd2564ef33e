// Stand-in for the GroMore ad SDK (not served by any registry): GDT network options; the builder stores them.
package com.bytedance.msdk.api.v2;

public class GMGdtOption {
    private final Builder options;

    private GMGdtOption(Builder options) {
        this.options = options;
    }

    public static class Builder {
        private boolean wxInstalled;
        private String opensdkVer;
        private boolean supportH265;
        private boolean supportSplashZoomout;

        public Builder setWxInstalled(boolean installed) { this.wxInstalled = installed; return this; }
        public Builder setOpensdkVer(String version) { this.opensdkVer = version; return this; }
        public Builder setSupportH265(boolean support) { this.supportH265 = support; return this; }
        public Builder setSupportSplashZoomout(boolean support) { this.supportSplashZoomout = support; return this; }

        public GMGdtOption build() {
            return new GMGdtOption(this);
        }
    }
}
