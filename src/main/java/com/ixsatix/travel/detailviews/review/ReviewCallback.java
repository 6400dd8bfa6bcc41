/*
 * Turns a successful review lookup into a reminder. When the score is 0 and a hotel item is
 * present, it builds the review notification for that hotel and sets a wakeup alarm to post it at
 * the hotel's check-out time. Errors are ignored. The alarm's request code is the trip id hash,
 * the same value that ReviewNotification and ReviewFragment derive, so ReviewFragment can cancel
 * the alarm once a review is posted.
 */
package com.ixsatix.travel.detailviews.review;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.ixsatix.travel.utils.NotificationHelper;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.HotelItem;
import com.dalretec.roadmap.data.review.GetReviewResponse;

import org.joda.time.Duration;
import org.joda.time.LocalDateTime;

public final class ReviewCallback implements Callback<GetReviewResponse> {
    final HotelItem hotelItem;
    final Activity activity;
    public ReviewCallback(HotelItem hotelItem, Activity activity) {
        this.hotelItem = hotelItem;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(CachedResponse<GetReviewResponse> response) {
        if (response.data == null) {
            return;
        }

        GetReviewResponse reviewResponse = response.data;
        if (reviewResponse.getScore() == 0 && hotelItem != null) {
            // Schedule notification for departure hotel
            Notification notification = ReviewNotification.buildNotification(activity, hotelItem);
            int pushId = hotelItem.tripId.hashCode();

            // A null or already-past check-out schedules nothing.
            if (hotelItem.checkOutDateTime != null && hotelItem.checkOutDateTime.isAfter(LocalDateTime.now())) {
                Duration dur = new Duration(LocalDateTime.now().toDateTime(), hotelItem.checkOutDateTime.toDateTime());
                long trigger = dur.getMillis();

                PendingIntent alarmIntent = NotificationHelper.createNotificationIntent(activity, pushId, notification);

                // ELAPSED_REALTIME_WAKEUP counts from device boot, so the remaining time is added
                // to the current uptime; a check-out 2 hours away gives 7,200,000 ms plus
                // elapsedRealtime().
                trigger += SystemClock.elapsedRealtime();

                AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, trigger, alarmIntent);
            }
        }

    }

    @Override
    public final void onError(ErrorResult error, int retryAfterSeconds) {

    }
}
