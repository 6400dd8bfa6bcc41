/*
 * Flight actionable keyed by the flight's trip id with a FlightCancelled_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.FlightItem;

public final class FlightCancelledActionable extends FlightActionable {

    public FlightCancelledActionable(FlightItem flight) {
        super(flight);
        // Extends the trip id set by the parent, so trip id T1 becomes FlightCancelled_T1.
        key = "FlightCancelled_" + key;
    }

    @Override
    public final String getDescription() {
        return "Flight cancelled actionable";
    }

}
