// Stand-in for the JVerification SDK (not served by any registry): one-click login by phone number is not available:
// init and every token or login request report a failure code, and checkVerifyEnable says false.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    public static final int CODE_NOT_AVAILABLE = 2016;
    private static final String NOT_AVAILABLE = "one-click login is not available";

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    public static void setDebugMode(boolean debug) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void getToken(Context context, int timeout, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE, null, null);
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE, null, null);
        }
    }

    public static void dismissLoginAuthActivity() {
    }
}
