// Placeholder (signatures only) for the missing utils.Utils, written by core.
package com.dravetia.kuangyuanapp.utils;

import android.content.Context;

public class Utils {
    public static String Long2Date(Long time) {
        return null;
    }

    public static int dip2px(Context context, float dpValue) {
        return 0;
    }
}
