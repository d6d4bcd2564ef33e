// Stand-in for the GroMore ad SDK (not served by any registry): a loaded native (feed) ad. No ad loads here, so no
// instance is ever made.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMAdAppDownloadListener;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;

public abstract class GMNativeAd extends GMNativeAdInfo {
    public abstract boolean isReady();

    public abstract boolean isExpressAd();

    public abstract View getExpressView();

    public abstract Object getShowEcpm();

    public abstract void setNativeAdListener(GMNativeAdListener listener);

    public abstract void setVideoListener(GMVideoListener listener);

    public abstract void setAppDownloadListener(GMAdAppDownloadListener listener);

    public abstract void setDislikeCallback(Activity activity, GMDislikeCallback callback);

    public abstract void render();

    public abstract void resume();

    public abstract void destroy();
}
