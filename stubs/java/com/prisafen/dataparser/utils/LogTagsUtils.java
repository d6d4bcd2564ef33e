// Stand-in for the dataparser library's log helper (com.prisafen.dataparser, not served): the two
// levels that CollectionTypeAdapterFactory logs at, written through android.util.Log.
package com.prisafen.dataparser.utils;

import android.util.Log;

public class LogTagsUtils {
    private static final String TAG = "dataparser";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
