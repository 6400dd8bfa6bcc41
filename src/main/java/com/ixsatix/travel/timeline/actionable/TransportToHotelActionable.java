/*
 * Hotel actionable keyed by the hotel's trip id with a TransportToHotel_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.HotelItem;

public final class TransportToHotelActionable extends HotelActionable {

    public TransportToHotelActionable(HotelItem hotel) {
        super(hotel);
        // Extends the parent's trip-id key, so trip id T1 becomes TransportToHotel_T1.
        key = "TransportToHotel_" + key;
    }

    @Override
    public final String getDescription() {
        return "Transport to hotel actionable";
    }

}
