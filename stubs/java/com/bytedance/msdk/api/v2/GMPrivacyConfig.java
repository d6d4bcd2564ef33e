// Stand-in for the GroMore ad SDK (not served by any registry): the privacy answers the app gives the SDK.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public GMAdConstant.ADULT_STATE getAgeGroup() {
        return GMAdConstant.ADULT_STATE.AGE_ADULT;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getMacAddress() {
        return null;
    }
}
