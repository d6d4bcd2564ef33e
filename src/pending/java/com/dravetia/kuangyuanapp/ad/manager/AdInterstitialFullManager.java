package com.dravetia.kuangyuanapp.ad.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

public class AdInterstitialFullManager {
    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback callback) {
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        throw new UnsupportedOperationException();
    }

    public void loadAdWithCallback(String adUnitId) {
    }

    public void printSHowAdInfo() {
    }

    public void destroy() {
    }
}
