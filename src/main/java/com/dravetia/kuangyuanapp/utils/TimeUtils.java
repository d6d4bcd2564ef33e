package com.dravetia.kuangyuanapp.utils;

/**
 * Click guard: isFastClick() is true when at least MIN_DELAY_TIME ms passed since the last call
 * that returned true, so the caller acts only on clicks that are not repeated too quickly.
 */
public class TimeUtils {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }
}
