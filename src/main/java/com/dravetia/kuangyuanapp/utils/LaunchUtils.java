package com.dravetia.kuangyuanapp.utils;

import android.app.Activity;
import android.content.Intent;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

/**
 * Starts screens from the current activity.
 */
public class LaunchUtils {

    public static void launch(Class<?> cls) {
        Activity current = ActivityManager.getActivityManager().currentActivity();
        if (current != null) {
            current.startActivity(new Intent(current, cls));
        } else {
            App.app.startActivity(new Intent(App.app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens cls for a logged-in user, else the login flow.
     */
    public static void launchNeedLogin(Class<?> cls) {
        if (UserManger.getInstance().isLogin()) {
            launch(cls);
        } else {
            App.toLogin();
        }
    }
}
