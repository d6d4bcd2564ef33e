// Stand-in for the GroMore ad SDK (not served by any registry): clicks and shows of a self-rendered native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
