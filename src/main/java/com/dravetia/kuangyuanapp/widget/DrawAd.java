/*
 * Requests one native express ad as wide as the screen, using the unit id from the
 * bytedace_draw_video config string. On success it renders the ad and puts its view in the
 * container in place of what was there. The caller hears one of call() or fail() for each load.
 * Each loadAd builds a fresh request and keeps no ad object.
 */
package com.dravetia.kuangyuanapp.widget;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

/**
 * A GroMore full-screen (draw) video ad for the video feed: loadAd renders the ad into the
 * container and calls call(), or calls fail() when no ad loads.
 */
public class DrawAd {
    private final Activity activity;
    private final FrameLayout container;

    public DrawAd(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void loadAd(CallBack callBack) {
        GMAdSlotNative slot = new GMAdSlotNative.Builder()
                .setImageAdSize(activity.getResources().getDisplayMetrics().widthPixels, 0)
                .setAdCount(1)
                .build();
        new GMUnifiedNativeAd(activity, ConfigUtils.getString("bytedace_draw_video")).loadAd(slot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // An empty list, or a first ad without an express view, counts as a failed load.
                if (ads == null || ads.isEmpty() || ads.get(0).getExpressView() == null) {
                    callBack.fail();
                    return;
                }
                GMNativeAd ad = ads.get(0);
                // render runs before the view is taken and added.
                ad.render();
                View view = ad.getExpressView();
                container.removeAllViews();
                container.addView(view);
                // call runs only once the view is in the container.
                callBack.call();
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // A load error and an empty result reach the caller the same way.
                callBack.fail();
            }
        });
    }

    public interface CallBack {
        void call();

        void fail();
    }
}
