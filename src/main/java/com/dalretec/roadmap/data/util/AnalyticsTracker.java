/*
 * Builds a Google Analytics tracker for the app's tracking id, attaching the shared
 * trackingDimension value when one has been set.
 */
package com.dalretec.roadmap.data.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.dalretec.roadmap.data.R;

public final class AnalyticsTracker {

    public static String trackingDimension;

    /**
     * A new tracker is created on every call; the class lock serializes calls.
     */
    public synchronized static Tracker getTracker(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        Tracker tracker = analytics.newTracker(context.getString(R.string.ga_trackingId));
        // Custom dimension 3
        if(trackingDimension != null && trackingDimension.length() > 0) { tracker.set("&cd3", trackingDimension); }
        return tracker;
    }
}
