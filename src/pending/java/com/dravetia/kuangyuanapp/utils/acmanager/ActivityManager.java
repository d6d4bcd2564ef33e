package com.dravetia.kuangyuanapp.utils.acmanager;

import android.app.Activity;

// Placeholder (signatures only) until the core part writes ActivityManager.
public class ActivityManager {
    public static ActivityManager getActivityManager() {
        return new ActivityManager();
    }

    public Activity currentActivity() {
        return null;
    }
}
