/*
 * Holds a flight and keys the actionable by its trip id; subclass constructors then prefix that
 * key.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.FlightItem;

public abstract class FlightActionable extends Actionable {

    protected FlightItem flight;
    protected String key;

    public FlightActionable(FlightItem flight) {
        this.flight = flight;
        // A null flight throws here; getKey returns whatever this field holds once the subclass
        // constructor has finished.
        this.key = flight.tripId;
    }

    @Override
    public final String getKey() {
        return key;
    }

    public final FlightItem getFlight() {
        return flight;
    }
}
