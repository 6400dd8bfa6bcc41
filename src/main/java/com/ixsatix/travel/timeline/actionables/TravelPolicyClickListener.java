/*
 * Click listener for an actionable card. While ripple is enabled it records a tap under the given
 * label and starts TravelPolicyActivity.
 */
package com.ixsatix.travel.timeline.actionables;

import android.view.View;

import com.ixsatix.travel.web.TravelPolicyActivity;

/**
 * Opens the travel policy.
 */
final class TravelPolicyClickListener implements View.OnClickListener {
    final ActionablePagerAdapter adapter;
    final String label;

    TravelPolicyClickListener(ActionablePagerAdapter adapter, String label) {
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        // With ripple disabled, the tap is neither tracked nor acted on.
        if (adapter.timelineInteraction.isRippleEnabled()) {
            adapter.trackTap("Tapped", label);
            TravelPolicyActivity.start(adapter.activity);
        }
    }
}
