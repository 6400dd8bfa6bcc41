/*
 * Handles the check-in chooser's result for one flight: on success it either logs an "Open in App"
 * event and launches the bound package, or hands off to the adapter's web check-in.
 */
package com.ixsatix.travel.timeline.actionables;

import android.app.Activity;
import android.content.Intent;

import com.ixsatix.travel.customUI.ActivityResultListener;
import com.ixsatix.travel.utils.PackageHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.util.AnalyticsTracker;

final class CheckInResultListener implements ActivityResultListener {
    final ActionablePagerAdapter adapter;
    final FlightItem item;
    final String packageName;

    /**
     * The adapter supplies the activity used for analytics and for launching, and openCheckInInWeb
     * for the web option.
     */
    CheckInResultListener(ActionablePagerAdapter adapter, FlightItem item, String packageName) {
        this.adapter = adapter;
        this.item = item;
        this.packageName = packageName;
    }

    @Override
    public final void deliverResult(int resultCode, Intent intent) {
        // Any other result code, such as a cancelled chooser, does nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The chooser reports which option was pressed: 0 opens the airline app, 1 the web check-in
            switch (intent.getIntExtra("pressedButton", -1)) {
                case 0:
                    String itemKey = this.item.airlineName;
                    AnalyticsTracker.getTracker(this.adapter.activity)
                            .send(new HitBuilders.EventBuilder()
                                    .setCategory("Open in App")
                                    .setAction("Tapped")
                                    .setLabel("Tapped from Check-in " + itemKey)
                                    .build());
                    // packageName is the one bound when createCheckInResultListener built this
                    // listener.
                    PackageHelper.launchApp(this.adapter.activity, this.packageName);
                    break;
                case 1:
                    this.adapter.openCheckInInWeb(this.item);
                    break;
                // A missing pressedButton extra reads as -1 and ends here without any action.
                default:
                    break;
            }
        }
    }
}
