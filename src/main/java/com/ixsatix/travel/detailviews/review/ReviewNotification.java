package com.ixsatix.travel.detailviews.review;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.NotificationHelper;
import com.dalretec.roadmap.data.mytrips.TripItem;

/**
 * Utility class for creating a notification for reviewing a hotel stay.
 */
public final class ReviewNotification {

    /**
     * Builds the notification that opens ReviewFullscreenActivity for this trip; it is not posted
     * here.
     */
    public static Notification buildNotification(Activity activity, TripItem trip) {
        int notificationIcon = AppResources.Drawable2.rm_icon_hotel;
        int message = AppResources.StringRes.ReviewsNotificationBody;

        // Prepare intent
        Intent notificationIntent = new Intent(activity, ReviewFullscreenActivity.class);
        // Read back under the key "trip_item" in ReviewFullscreenActivity.
        notificationIntent.putExtra("trip_item", trip);
        // Starts a fresh task so tapping the notification does not return to an older back stack.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Each trip's review notification gets its own request code, the tripId hash its alarm
        // uses too, so its pending intent keeps the extras of its own trip.
        PendingIntent appIntent = PendingIntent.getActivity(activity, trip.tripId.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = activity.getString(AppResources.StringRes.colleague_reviews);
        String body = activity.getString(message);

        // Build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setSmallIcon(NotificationHelper.getNotificationIcon(notificationIcon));
        builder.setLargeIcon(DrawableHelper.toBitmap(activity.getResources().getDrawable(AppResources.Drawable2.icon_launcher)));
        // Tapping removes the notification from the shade.
        builder.setAutoCancel(true);
        builder.setContentIntent(appIntent);

        return builder.build();
    }
}
