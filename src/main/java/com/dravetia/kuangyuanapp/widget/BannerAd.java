/*
 * Loads one banner ad per loadAd call into a FrameLayout and keeps the latest GMBannerAd so that
 * it can be destroyed. On success the banner view replaces the container's views and callBack
 * runs. Any failure, including a loaded ad that has no view, goes to the fail callback set by
 * setFail. destroy releases the current ad.
 */
package com.dravetia.kuangyuanapp.widget;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * A GroMore banner ad in the given container: loadAd puts the ad's view in the container and calls
 * back; when no ad loads, the fail callback (if set) is told and the container is left as it was.
 */
public class BannerAd {
    private final Activity activity;
    private final FrameLayout container;
    private GMBannerAd bannerAd;
    private CallBack fail;

    public BannerAd(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void setFail(CallBack fail) {
        this.fail = fail;
    }

    public void loadAd(CallBack callBack) {
        loadAd("", callBack);
    }

    public void loadAd(String adUnitId, CallBack callBack) {
        // Only one ad is held at a time: a repeated load releases the one before it.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new GMBannerAd(activity, adUnitId);
        bannerAd.loadAd(new GMAdSlotBanner.Builder().setImageAdSize(640, 100).build(), new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                if (fail != null) {
                    fail.call();
                }
            }

            @Override
            public void onAdLoaded() {
                // A load without a view is treated like a failed load, so fail runs and the
                // container keeps its old content.
                View view = bannerAd.getBannerView();
                if (view == null) {
                    onAdFailedToLoad(null);
                    return;
                }
                container.removeAllViews();
                container.addView(view);
                // A null callBack is allowed; the ad is still shown.
                if (callBack != null) {
                    callBack.call();
                }
            }
        });
    }

    public void destroy() {
        // After destroy, bannerAd is null, so a later loadAd or destroy skips the release step.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    public interface CallBack {
        void call();
    }
}
