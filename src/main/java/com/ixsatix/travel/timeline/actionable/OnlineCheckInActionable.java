/*
 * Flight actionable keyed by the flight's trip id with an OnlineCheckInItem_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.FlightItem;

public final class OnlineCheckInActionable extends FlightActionable {

    public OnlineCheckInActionable(FlightItem flight) {
        super(flight);
        // Extends the parent's trip-id key, so trip id T1 becomes OnlineCheckInItem_T1.
        key = "OnlineCheckInItem_" + key;
    }

    @Override
    public final String getDescription() {
        return "Check-in actionable";
    }

}
