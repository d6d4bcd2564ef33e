// Stand-in for zhpan's "idea" utility library (not served by any registry): debug logging.
package com.zhpan.idea.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
