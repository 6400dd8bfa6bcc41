/*
 * Holds a hotel item and keys the actionable by its trip id; subclass constructors then prefix
 * that key.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.HotelItem;

public abstract class HotelActionable extends Actionable {

    protected HotelItem hotel;
    protected String key;

    public HotelActionable(HotelItem hotel) {
        this.hotel = hotel;
        // A null hotel throws here; getKey returns whatever this field holds once the subclass
        // constructor has finished.
        this.key = hotel.tripId;
    }

    @Override
    public final String getKey() {
        return key;
    }

    public final HotelItem getHotel() {
        return hotel;
    }
}
