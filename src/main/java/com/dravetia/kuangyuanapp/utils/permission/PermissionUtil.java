/*
 * Offers two runtime-permission helpers: startAppSettings opens this app's details page in the
 * system settings, and PermissionTool requests whichever of the given permissions are still
 * missing. The activity has to pass its permission results on to onRequestPermissionResult, which
 * calls allGranted only when every result is a grant. When nothing is missing,
 * checkAndRequestPermission calls allGranted at once without asking.
 */
package com.dravetia.kuangyuanapp.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: the app's settings page, and a tool that asks for the storage permissions
 * and tells its listener once all are granted.
 */
public class PermissionUtil {
    /**
     * Marks the results that belong to PermissionTool; results with any other code are ignored.
     */
    private static final int REQUEST_CODE = 0x101;

    public static void startAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public interface PermissionListener {
        void allGranted();
    }

    public static class PermissionTool {
        /**
         * The two storage permissions, ready for callers to pass to checkAndRequestPermission.
         */
        public String[] requestPermissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        private final PermissionListener listener;

        public PermissionTool(PermissionListener listener) {
            this.listener = listener;
        }

        /**
         * With no permissions passed, nothing is missing and allGranted runs straight away.
         */
        public void checkAndRequestPermission(Activity activity, String... permissions) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                listener.allGranted();
            } else {
                // Only the missing permissions are requested, so the results that come back cover
                // those alone.
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            }
        }

        public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // The system returns empty results when the request is interrupted; then neither call
            // is made.
            if (grantResults.length == 0) {
                return;
            }
            // A single denial ends the check silently, because the listener has no way to be told
            // of a refusal.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            listener.allGranted();
        }
    }
}
