/*
 * Click listener for a meeting card. While the adapter's timeline interaction has ripple enabled,
 * it records a tap under the label and opens RoutesOverviewActivity for the meeting's position and
 * id.
 */
package com.ixsatix.travel.timeline.actionables;

import android.view.View;

import com.ixsatix.travel.transportation.RoutesOverviewActivity;
import com.dalretec.roadmap.data.rome2Rio.Position;

/**
 * Opens the transport options to the meeting; the meeting title names the destination.
 */
final class MeetingTransportClickListener implements View.OnClickListener {
    final ActionablePagerAdapter adapter;
    final String label;
    final Position destination;
    final String meetingId;

    MeetingTransportClickListener(ActionablePagerAdapter adapter, String label, Position destination, String meetingId) {
        this.adapter = adapter;
        this.label = label;
        this.destination = destination;
        this.meetingId = meetingId;
    }

    @Override
    public final void onClick(View v) {
        // With ripple disabled, nothing is tracked or started.
        if (adapter.timelineInteraction.isRippleEnabled()) {
            adapter.trackTap("Tapped", label);
            // The destination and the meeting id are passed through unchanged.
            RoutesOverviewActivity.start(adapter.activity, destination, meetingId);
        }
    }
}
