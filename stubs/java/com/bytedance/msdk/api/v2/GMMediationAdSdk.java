// Stand-in for the GroMore ad SDK (not served by any registry): start-up of the ad SDK. The configuration counts as
// loaded once initialize() has run; callbacks registered before that are called then.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> pending = new ArrayList<>();
    private static GMAdConfig config;

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        List<GMSettingConfigCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (GMSettingConfigCallback callback : callbacks) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (configLoadSuccess()) {
            callback.configLoad();
        } else if (!pending.contains(callback)) {
            pending.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        pending.remove(callback);
    }
}
