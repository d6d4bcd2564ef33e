// Stand-in for the GroMore ad SDK (not served by any registry): told when the ad configuration has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
