/*
 * Each loadAdWithCallback call builds a new rewarded-video ad for the unit and orientation and
 * replaces the one held. The constructor's callback receives the load result. The print methods
 * only log the last unit id.
 */
package com.dravetia.kuangyuanapp.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Loads one GroMore rewarded-video ad for an activity and hands the load result to the given
 * callback; the caller shows the ad once it is cached.
 */
public class AdRewardManager {
    private static final String TAG = "AdReward";
    private final Activity activity;
    private final GMRewardedAdLoadCallback callback;
    private GMRewardAd rewardAd;
    private String adUnitId;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public GMRewardAd getGMRewardAd() {
        return rewardAd;
    }

    /**
     * The orientation is passed straight to the slot builder; its allowed values are those of the
     * ad SDK.
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        this.adUnitId = adUnitId;
        rewardAd = new GMRewardAd(activity, adUnitId);
        rewardAd.loadAd(new GMAdSlotRewardVideo.Builder().setOrientation(orientation).build(), callback);
    }

    public void printLoadAdInfo() {
        Log.d(TAG, "reward ad loaded " + adUnitId);
    }

    public void printLoadFailAdnInfo() {
        Log.d(TAG, "reward ad failed to load " + adUnitId);
    }

    public void printSHowAdInfo() {
        Log.d(TAG, "show reward ad " + adUnitId);
    }

    /**
     * Releases the ad and clears the field, so getGMRewardAd returns null until the next load.
     */
    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }
}
