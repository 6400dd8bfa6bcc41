/*
 * Hotel actionable keyed by the hotel's trip id with an ExplorePoiItem_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.HotelItem;

public final class ExploreHotelActionable extends HotelActionable {

    public ExploreHotelActionable(HotelItem hotel) {
        super(hotel);
        // Builds from hotel.tripId rather than the inherited key; for trip id T1 both give
        // ExplorePoiItem_T1.
        key = "ExplorePoiItem_" + hotel.tripId;
    }

    @Override
    public final String getDescription() {
        return "Explore hotel actionable";
    }

}
