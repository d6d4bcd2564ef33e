// Stand-in for the GroMore ad SDK (not served by any registry): the ids of one ad network that a request goes to.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
    private final String adNetworkName;
    private final String appId;
    private final String appKey;
    private final String adUnitId;

    protected GMNetworkRequestInfo(String adNetworkName, String appId, String appKey, String adUnitId) {
        this.adNetworkName = adNetworkName;
        this.appId = appId;
        this.appKey = appKey;
        this.adUnitId = adUnitId;
    }
}
