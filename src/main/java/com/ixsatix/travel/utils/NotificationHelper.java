/*
 * Helpers for scheduled notifications: picking a small icon by API level, wrapping a notification
 * in a broadcast to NotificationPublisher, and cancelling such an alarm.
 */
package com.ixsatix.travel.utils;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.NotificationPublisher;

public final class NotificationHelper {

    @TargetApi(21)
    public static int getNotificationIcon(int iconId) {
        // Below API 21 the given icon is ignored and the launcher icon is used instead.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? iconId : AppResources.Drawable2.icon_launcher;
    }

    public static void cancelAlarm(Context context, PendingIntent stopBroadcast) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(stopBroadcast);
    }

    public static PendingIntent createNotificationIntent(Context context, int notificationId, Notification notificationObj) {
        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra(NotificationPublisher.NOTIFICATION_ID, notificationId);
        intent.putExtra(NotificationPublisher.NOTIFICATION, notificationObj);

        // The notification id doubles as the request code, so each id owns one PendingIntent.
        // FLAG_CANCEL_CURRENT drops any existing one for that id so the new extras take effect.
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
