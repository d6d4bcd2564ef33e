// Stand-in for the GroMore ad SDK (not served by any registry): outcome of a banner load (always onAdFailedToLoad here).
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdLoadCallback {
    void onAdFailedToLoad(AdError adError);

    void onAdLoaded();
}
