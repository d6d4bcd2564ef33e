/*
 * Sends the user to the system screen where this app's notifications can be changed.
 */
package com.dravetia.kuangyuanapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class NotifyManagerUtils {

    /**
     * Opens the system notification settings of this app (the app details page before Android 8).
     */
    public static void openNotificationSettingsForApp(Context context) {
        Intent intent = new Intent();
        // From Android 8 the notification page takes the package as an extra. Earlier versions
        // only have the app details page, which is reached by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles the intent, the exception is only printed, so the caller carries
        // on.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
