/*
 * Converts dp to pixels with the screen density, adding 0.5 to round to nearest: 10 dp at density
 * 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.dravetia.kuangyuanapp.ad.splash.util;

import android.content.Context;

public class UIUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
