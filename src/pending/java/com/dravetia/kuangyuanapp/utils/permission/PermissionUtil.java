// Placeholder (signatures only) for the missing utils.permission.PermissionUtil, written by the core part.
package com.dravetia.kuangyuanapp.utils.permission;

import android.app.Activity;

public class PermissionUtil {
    public static void startAppSettings(Activity activity) {
    }
}
