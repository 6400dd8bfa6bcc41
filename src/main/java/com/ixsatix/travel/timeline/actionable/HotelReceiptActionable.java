/*
 * Hotel actionable keyed by the hotel's trip id with a HotelReceipt_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.HotelItem;

public final class HotelReceiptActionable extends HotelActionable {

    public HotelReceiptActionable(HotelItem hotel) {
        super(hotel);
        // Extends the parent's trip-id key, so trip id T1 becomes HotelReceipt_T1.
        key = "HotelReceipt_" + key;
    }

    @Override
    public final String getDescription() {
        return "Hotel receipt actionable";
    }

}
