package com.dravetia.kuangyuanapp.widget;

public class ConstantsUtils {
    /**
     * Clicks closer together than this many milliseconds are dropped by ClickView.
     */
    private static final long TIME_CLICK_IGNORE = 500;

    public static long getTimeClickIgnore() {
        return TIME_CLICK_IGNORE;
    }
}
