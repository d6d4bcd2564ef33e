/*
 * Holds at most one banner ad at a time and passes the activity's resume and pause to it. Each
 * loadAdWithCallback call releases the previous ad before building a new one with the same three
 * listeners. The loaded ad is read back through getBannerAd.
 */
package com.dravetia.kuangyuanapp.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Loads one GroMore banner ad for an activity: the load result goes to the given callback, the
 * show/click events to the banner listener, and native ads are turned into banner views by the
 * native-to-banner listener. The caller adds getBannerAd().getBannerView() once it is ready.
 */
public class AdBannerManager {
    private static final String TAG = "AdBannerManager";
    private final Activity activity;
    private final GMBannerAdLoadCallback loadCallback;
    private final GMBannerAdListener bannerListener;
    private final GMNativeToBannerListener nativeToBannerListener;
    private GMBannerAd bannerAd;
    /**
     * The last unit id passed to loadAdWithCallback; it is used only in the log lines.
     */
    private String adUnitId;

    public AdBannerManager(Activity activity, GMBannerAdLoadCallback loadCallback,
                           GMBannerAdListener bannerListener, GMNativeToBannerListener nativeToBannerListener) {
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.bannerListener = bannerListener;
        this.nativeToBannerListener = nativeToBannerListener;
    }

    public GMBannerAd getBannerAd() {
        return bannerAd;
    }

    public void loadAdWithCallback(String adUnitId) {
        this.adUnitId = adUnitId;
        // Destroying the old ad first means a reload never leaves two banners alive for this
        // manager.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new GMBannerAd(activity, adUnitId);
        bannerAd.setAdBannerListener(bannerListener);
        bannerAd.setNativeToBannerListener(nativeToBannerListener);
        // The requested image size is fixed at 640 by 100, whatever the screen.
        GMAdSlotBanner slot = new GMAdSlotBanner.Builder().setImageAdSize(640, 100).build();
        bannerAd.loadAd(slot, loadCallback);
    }

    public void printLoadFailAdnInfo() {
        Log.d(TAG, "banner ad failed to load " + adUnitId);
    }

    public void printShowAdInfo() {
        Log.d(TAG, "show banner ad " + adUnitId);
    }

    /**
     * Forwarded only once an ad has been built; before the first load, onResume and onPause do
     * nothing.
     */
    public void onResume() {
        if (bannerAd != null) {
            bannerAd.onResume();
        }
    }

    public void onPause() {
        if (bannerAd != null) {
            bannerAd.onPause();
        }
    }
}
