// Stand-in for the GroMore ad SDK (not served by any registry): a splash (open screen) ad for the launcher. Loading
// gives no ad: the load callback is told onSplashAdLoadFail, and nothing is ever shown.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {
    private final String adUnitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo networkRequestInfo, GMSplashAdLoadCallback callback) {
        callback.onSplashAdLoadFail(AdError.noAd());
    }

    public void showAd(ViewGroup container) {
    }

    public void destroy() {
    }
}
