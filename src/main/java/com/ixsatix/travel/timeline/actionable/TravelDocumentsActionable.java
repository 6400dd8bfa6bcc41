/*
 * Flight actionable keyed by the flight's trip id with a TravelDocuments_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.FlightItem;

public final class TravelDocumentsActionable extends FlightActionable {

    public TravelDocumentsActionable(FlightItem flight) {
        super(flight);
        // Extends the parent's trip-id key, so trip id T1 becomes TravelDocuments_T1.
        key = "TravelDocuments_" + key;
    }

    @Override
    public final String getDescription() {
        return "Travel documents actionable";
    }

}
