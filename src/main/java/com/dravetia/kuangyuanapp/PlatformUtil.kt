/*
 * Checks whether a package is installed by asking the PackageManager for its info.
 */
package com.dravetia.kuangyuanapp

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether another app is installed on the device.
 */
object PlatformUtil {
    fun isInstallApp(context: Context, packageName: String): Boolean {
        return try {
            // Only whether the lookup throws matters; an unknown package throws
            // NameNotFoundException, which gives false.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
