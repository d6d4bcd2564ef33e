/*
 * Each loadAdWithCallback call builds a new interstitial for the given unit and replaces the one
 * held. The callback given to the constructor receives the load result. The caller reads the ad
 * through getGMInterstitialFullAd to show it.
 */
package com.dravetia.kuangyuanapp.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Loads one GroMore full-screen interstitial ad for an activity and hands the load result to the
 * given callback; the caller shows the ad once it is cached.
 */
public class AdInterstitialFullManager {
    private static final String TAG = "AdInterstitialFull";
    private final Activity activity;
    private final GMInterstitialFullAdLoadCallback callback;
    private GMInterstitialFullAd interstitialFullAd;
    private String adUnitId;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return interstitialFullAd;
    }

    public void loadAdWithCallback(String adUnitId) {
        this.adUnitId = adUnitId;
        // The new ad replaces the field without the previous one being destroyed here.
        interstitialFullAd = new GMInterstitialFullAd(activity, adUnitId);
        GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull.Builder().build();
        interstitialFullAd.loadAd(slot, callback);
    }

    public void printSHowAdInfo() {
        Log.d(TAG, "show interstitial full ad " + adUnitId);
    }

    /**
     * After destroy, getGMInterstitialFullAd returns null until the next load.
     */
    public void destroy() {
        if (interstitialFullAd != null) {
            interstitialFullAd.destroy();
            interstitialFullAd = null;
        }
    }
}
