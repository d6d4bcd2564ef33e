// Stand-in for the GroMore ad SDK (not served by any registry): outcome of a full-screen interstitial load
// (always onInterstitialFullLoadFail here).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullLoadFail(AdError adError);

    void onInterstitialFullAdLoad();

    void onInterstitialFullCached();
}
