/*
 * Hotel actionable keyed by the hotel's trip id with a ReviewHotelItem_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.HotelItem;

public final class HotelReviewActionable extends HotelActionable {

    public HotelReviewActionable(HotelItem hotel) {
        super(hotel);
        // Extends the parent's trip-id key, so trip id T1 becomes ReviewHotelItem_T1.
        key = "ReviewHotelItem_" + key;
    }

    @Override
    public final String getDescription() {
        return "Hotel review actionable";
    }

}
