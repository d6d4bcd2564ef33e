/*
 * Loads a full-screen interstitial ad through AdInterstitialFullManager, shows it as soon as the
 * manager reports it cached, and reports back through one CallBack. The constructor builds the
 * show listener first and then the manager with its load callback. loadAd stores the CallBack and
 * starts the load. Load failure, show failure, close, video completion, video error and skip each
 * invoke callBack.call(), and the other events do nothing. callBack is read inside these listeners
 * and is set only by loadAd, so loadAd must come before any of them fires.
 */
package com.dravetia.kuangyuanapp.widget;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.dravetia.kuangyuanapp.ad.manager.AdInterstitialFullManager;

import java.util.Map;

/**
 * description: 全屏视频广告
 */
public class InsertFullVideoAd {

    private AdInterstitialFullManager mAdInterstitialFullManager;
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    private Activity activity;
    /**
     * Set only by loadAd; every reporting listener in this class reads it.
     */
    private CallBack callBack;

    public InsertFullVideoAd(Activity activity) {
        this.activity = activity;
        initListener();
        initAdLoader();
    }

    public void loadAd(CallBack callBack) {
        this.callBack = callBack;
        // The id string is passed as written, and the outcome arrives in the load callback built
        // in initAdLoader.
        mAdInterstitialFullManager.loadAdWithCallback("YOUR_INTERSTITIAL_FULL_AD_UNIT_ID");
    }

    public void initListener() {
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {

            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                callBack.call();
            }

            @Override
            public void onInterstitialFullClick() {

            }

            @Override
            public void onInterstitialFullClosed() {
                callBack.call();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onVideoComplete() {
                callBack.call();
            }

            @Override
            public void onVideoError() {
                callBack.call();
            }

            @Override
            public void onSkippedVideo() {
                callBack.call();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> map = rewardItem.getCustomData();
                if (null != map) {
                    String adnName = (String) map.get("adnName");
                    switch (adnName) {
                        case "gdt":
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    public void initAdLoader() {
        mAdInterstitialFullManager = new AdInterstitialFullManager(activity, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {

            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                callBack.call();
            }

            @Override
            public void onInterstitialFullCached() {
                // Showing is driven by the cached event, not by onInterstitialFullAdLoad, so
                // showAd runs only after the manager reports the ad cached.
                showInterFullAd();
            }
        });
    }

    public void onDestroy() {
        if (null != mAdInterstitialFullManager) {
            mAdInterstitialFullManager.destroy();
        }
    }

    private void showInterFullAd() {
        // If no ad object exists or it is not ready, the method returns without showing and
        // without calling callBack, so the caller gets no report for that load.
        if (mAdInterstitialFullManager == null || mAdInterstitialFullManager.getGMInterstitialFullAd() == null) {
            return;
        }
        if (!mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
            return;
        }
        // The listener is attached before showAd so the show, close and video events of this
        // showing reach the CallBack.
        mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
        mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(activity);
        mAdInterstitialFullManager.printSHowAdInfo();
    }

    public interface CallBack {
        void call();
    }
}
