/*
 * Reads the running app's own versionName from the package manager by its package name, returning
 * an empty string both when the name is null and when the lookup fails.
 */
package com.dravetia.kuangyuanapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * The installed versionName, "" when the package manager cannot tell.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
