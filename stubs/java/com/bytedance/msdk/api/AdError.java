// Stand-in for the GroMore ad SDK (not served by any registry): the error every ad load reports, since no ad is ever loaded.
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_NO_AD = 20001;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error the stand-in's loaders pass to every failure callback. */
    public static AdError noAd() {
        return new AdError(ERROR_CODE_NO_AD, "no ad: the ad SDK is not available");
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
