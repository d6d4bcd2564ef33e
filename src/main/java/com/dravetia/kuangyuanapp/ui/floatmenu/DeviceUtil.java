/*
 * Converts dp to whole pixels using the device-wide display density.
 */
package com.dravetia.kuangyuanapp.ui.floatmenu;

import android.content.res.Resources;

public class DeviceUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds positive values: 10dp at density 2.75 gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
