/*
 * Registers Android notification channels for push messages. createChannel walks the parallel
 * channelIds and channelNames arrays and creates one high-importance channel per index. Each
 * channel gets a vibration pattern, Do Not Disturb bypass and secret lockscreen visibility.
 */
package com.dravetia.kuangyuanapp.channel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

public class PushChannel {
    /**
     * channelIds and channelNames are read by the same index, so both must keep equal length; with
     * one entry each, exactly one channel is created.
     */
    public static final String[] channelIds = {"tuya_common"};
    public static final String[] channelNames = {"tuya_common"};
    public static final String[] channelSounds = {};

    public PushChannel() {
    }
    private static void createNotificationChannel(String id, String name, int importance, String defSound) {


        // NoClassDefFoundError is swallowed, which covers Android versions before API 26 where
        // NotificationChannel does not exist; the channel is then simply not created.
        try {
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            // Android reads the pattern as off and on durations in milliseconds: wait 300, vibrate
            // 1000, wait 300, vibrate 1000.
            long[] pattern = new long[]{300, 1000L, 300L, 1000L};
            notificationChannel.setVibrationPattern(pattern);
            notificationChannel.canBypassDnd();
            notificationChannel.setBypassDnd(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            // The system service is reached through the application of the activity that
            // ActivityManager currently tracks.
            NotificationManager notificationManager = (NotificationManager) ActivityManager.getActivityManager().currentActivity().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        } catch (NoClassDefFoundError e) {

        }

    }

    /**
     * The defSound argument is passed as an empty string and is not read by
     * createNotificationChannel.
     */
    public static void createChannel() {
        for (int i = 0; i < channelIds.length; i++) {
            createNotificationChannel(channelIds[i], channelNames[i], NotificationManager.IMPORTANCE_HIGH, "");
        }

    }

    public static void loginToOpenChannel() {
    }

    public static void subscribe(String topic) {

    }
}
