// Stand-in for the GroMore ad SDK (not served by any registry): the SDK's start configuration; the builder stores it.
package com.bytedance.msdk.api.v2;

import java.util.Map;

import org.json.JSONObject;

public class GMAdConfig {
    /**
     * Only the builder is kept and no value is ever read back, unlike the SDK, which applies the
     * app id, debug mode and network options when it starts.
     */
    private final Builder config;

    private GMAdConfig(Builder config) {
        this.config = config;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private String publisherDid;
        private boolean openAdnTest;
        private GMConfigUserInfoForSegment userInfoForSegment;
        private GMPangleOption pangleOption;
        private GMGdtOption gdtOption;
        private GMPrivacyConfig privacyConfig;
        private Map<String, Object> localExtra;
        private JSONObject customLocalConfig;

        public Builder setAppId(String appId) { this.appId = appId; return this; }
        public Builder setAppName(String appName) { this.appName = appName; return this; }
        public Builder setDebug(boolean debug) { this.debug = debug; return this; }
        public Builder setPublisherDid(String did) { this.publisherDid = did; return this; }
        public Builder setOpenAdnTest(boolean open) { this.openAdnTest = open; return this; }
        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment info) { this.userInfoForSegment = info; return this; }
        public Builder setPangleOption(GMPangleOption option) { this.pangleOption = option; return this; }
        public Builder setGdtOption(GMGdtOption option) { this.gdtOption = option; return this; }
        public Builder setPrivacyConfig(GMPrivacyConfig config) { this.privacyConfig = config; return this; }
        public Builder setLocalExtra(Map<String, Object> extra) { this.localExtra = extra; return this; }
        public Builder setCustomLocalConfig(JSONObject config) { this.customLocalConfig = config; return this; }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
