/*
 * Support-library fragment base: on creation it takes the analytics tracker from the application
 * for the host activity, and each onStart sets the screen name from getScreenName and sends a
 * screen-view hit.
 */
package com.ixsatix.travel.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixsatix.travel.AppCustomization;

public abstract class BaseSupportFragment extends Fragment {

    public Tracker tracker;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // The cast fails unless the application is an AppCustomization.
        tracker = ((AppCustomization) activity.getApplication()).getTracker(activity);
    }

    @Override public void onStart() {
        super.onStart();
        String trackingName = getScreenName();
        tracker.setScreenName(trackingName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected abstract String getScreenName();
}
