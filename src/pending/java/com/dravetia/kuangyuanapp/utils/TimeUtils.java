// Placeholder (signatures only) for the missing utils.TimeUtils, written by core.
package com.dravetia.kuangyuanapp.utils;

public class TimeUtils {
    public static boolean isFastClick() {
        return false;
    }
}
