package com.dravetia.kuangyuanapp.utils.acmanager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live activities, fed by App's activity lifecycle callbacks (created → push,
 * destroyed → remove). The current activity is the last one created or resumed.
 */
public class ActivityManager {

    private static ActivityManager activityManager;

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getActivityManager() {
        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    public void pushActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getLastActivity() {
        return currentActivity();
    }

    public boolean isInStack(Context context) {
        return context instanceof Activity && activities.contains(context);
    }

    /**
     * The newest live activity of the given class, or null.
     */
    public Activity findActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(cls)) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every activity whose class is not cls.
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
