/*
 * Click listener for an actionable card. While the adapter's timeline interaction reports ripple
 * enabled, it records a tap under the given label and opens the car insurance URL from string
 * resources in WebActivity.
 */
package com.ixsatix.travel.timeline.actionables;

import android.view.View;

import com.ixsatix.travel.R;
import com.ixsatix.travel.web.WebActivity;

/**
 * Opens the car insurance offer in the in-app browser.
 */
final class CarInsuranceClickListener implements View.OnClickListener {
    final ActionablePagerAdapter adapter;
    final String label;

    CarInsuranceClickListener(ActionablePagerAdapter adapter, String label) {
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        // Taps made while ripple is disabled are neither tracked nor acted on.
        if (adapter.timelineInteraction.isRippleEnabled()) {
            adapter.trackTap("Tapped", label);
            WebActivity.start(adapter.activity, adapter.activity.getString(R.string.carInsuranceUrl));
        }
    }
}
