// Placeholder (signatures only) for the missing utils.acmanager.ActivityManager, written by core.
package com.dravetia.kuangyuanapp.utils.acmanager;

import android.app.Activity;

public class ActivityManager {
    public static ActivityManager getActivityManager() {
        return null;
    }

    public Activity currentActivity() {
        return null;
    }
}
