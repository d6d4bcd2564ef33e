// Stand-in for the GroMore ad SDK (not served by any registry): outcome of a rewarded-video load (always
// onRewardVideoLoadFail here).
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError adError);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();
}
