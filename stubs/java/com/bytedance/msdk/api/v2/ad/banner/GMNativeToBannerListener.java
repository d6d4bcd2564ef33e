// Stand-in for the GroMore ad SDK (not served by any registry): lets the app draw a native ad as a banner.
package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

public interface GMNativeToBannerListener {
    View getGMBannerViewFromNativeAd(GMNativeAdInfo ad);
}
