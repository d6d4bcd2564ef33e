// Stand-in for the GroMore ad SDK (not served by any registry): a banner ad slot. Loading gives no ad: the load
// callback is told onAdFailedToLoad, and the ad is never ready.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd {
    private final String adUnitId;
    private GMBannerAdListener listener;
    private GMNativeToBannerListener nativeToBannerListener;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
        this.nativeToBannerListener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        callback.onAdFailedToLoad(AdError.noAd());
    }

    public boolean isReady() {
        return false;
    }

    public View getBannerView() {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }
}
