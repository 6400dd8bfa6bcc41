/*
 * Holds a point of interest and keys the actionable by its trip id; subclass constructors then
 * prefix that key.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.PoiItem;

public abstract class PoiActionable extends Actionable {

    protected PoiItem poi;
    protected String key;

    public PoiActionable(PoiItem poi) {
        this.poi = poi;
        // A null poi throws here; getKey returns this field as the subclass leaves it.
        this.key = poi.tripId;
    }

    @Override
    public final String getKey() {
        return key;
    }

    public final PoiItem getPoi() {
        return poi;
    }
}
