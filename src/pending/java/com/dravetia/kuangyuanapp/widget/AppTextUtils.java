// Placeholder (signatures only) for the missing widget.AppTextUtils, written by core.
package com.dravetia.kuangyuanapp.widget;

public class AppTextUtils {
    public static String getYuan(String price) {
        return null;
    }
}
