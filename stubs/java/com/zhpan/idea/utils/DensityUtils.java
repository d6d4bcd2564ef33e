// Stand-in for zhpan's "idea" utility library (not served by any registry): unit conversion.
package com.zhpan.idea.utils;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
