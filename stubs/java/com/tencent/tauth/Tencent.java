// Stand-in for the QQ Connect SDK (not served by any registry): QQ sign-in is not available. There is never a valid
// session, and login() reports onError at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class Tencent {
    public static final int ERROR_NOT_AVAILABLE = -6;

    private final String appId;
    private String accessToken;
    private String expiresIn;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Always false in this stub, even after setAccessToken and setOpenId; the QQ SDK's Tencent
     * returns true once a token and open id are set and unexpired.
     */
    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, IUiListener listener, Map<String, Object> params) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ sign-in is not available", null));
        }
        return ERROR_NOT_AVAILABLE;
    }

    public void logout(Context context) {
        accessToken = null;
        expiresIn = null;
        openId = null;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
