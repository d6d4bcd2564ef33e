// Stand-in for the GroMore ad SDK (not served by any registry): the Mintegral network's request ids.
package com.bytedance.msdk.adapter.mintegral;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class MintegralNetworkRequestInfo extends GMNetworkRequestInfo {
    public MintegralNetworkRequestInfo(String appId, String appKey, String adUnitId) {
        super("mintegral", appId, appKey, adUnitId);
    }
}
