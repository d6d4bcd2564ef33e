package com.dravetia.kuangyuanapp.utils.time;

public class TimeUtils {
    public static final String DEFAULT_YMD = null;

    public static String getCurTimeString(String pattern) {
        return null;
    }

    public static long string2Milliseconds(String time, String pattern) {
        return 0;
    }
}
