/*
 * Pairs a POI with an integer position in two package-visible fields set once by the constructor.
 */
package com.ixsatix.travel.explore;

import com.ixsatix.travel.easyFoursquareExtras.genericPoi.IPoi;

public final class PoiPosition {
    int position;
    IPoi poi;

    public PoiPosition(int position, IPoi poi) {
        this.position = position;
        this.poi = poi;
    }
}
