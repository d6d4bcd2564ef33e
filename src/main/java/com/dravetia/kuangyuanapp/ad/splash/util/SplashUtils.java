/*
 * Returns a new Mintegral network request info object, typed as the SDK's general
 * GMNetworkRequestInfo, built from three fixed strings on each call.
 */
package com.dravetia.kuangyuanapp.ad.splash.util;

import com.bytedance.msdk.adapter.mintegral.MintegralNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class SplashUtils {

    public static GMNetworkRequestInfo getGMNetworkRequestInfo() {
        return new MintegralNetworkRequestInfo("YOUR_MINTEGRAL_APP_ID",
                "YOUR_MINTEGRAL_APP_KEY", "YOUR_MINTEGRAL_AD_UNIT_ID");
    }
}
