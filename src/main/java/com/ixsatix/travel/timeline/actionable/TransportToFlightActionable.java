/*
 * Flight actionable keyed by the flight's trip id with a TransportToFlight_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.FlightItem;

public final class TransportToFlightActionable extends FlightActionable {

    public TransportToFlightActionable(FlightItem flight) {
        super(flight);
        // Extends the parent's trip-id key, so trip id T1 becomes TransportToFlight_T1.
        key = "TransportToFlight_" + key;
    }

    @Override
    public final String getDescription() {
        return "Transport to airport actionable";
    }

}
