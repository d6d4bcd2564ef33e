// Stand-in for the GroMore ad SDK (not served by any registry): a loaded native ad's material. No ad loads here, so
// no instance is ever made.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;

public abstract class GMNativeAdInfo {
    public abstract int getAdImageMode();

    public abstract int getInteractionType();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getSource();

    public abstract String getIconUrl();

    public abstract String getImageUrl();

    public abstract List<String> getImageList();

    public abstract String getActionText();

    public abstract TTNativeAdAppInfo getNativeAdAppInfo();

    public abstract boolean hasDislike();

    public abstract GMAdDislike getDislikeDialog(Activity activity);

    public abstract void registerView(Activity activity, ViewGroup container, List<View> clickViews,
                                      List<View> creativeViews, GMViewBinder viewBinder);
}
