/*
 * Writes debug and error lines to the Android log under one fixed tag; String.valueOf turns a null
 * message into the text "null".
 */
package com.dravetia.kuangyuanapp.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "kuangyuan";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
