/*
 * POI actionable keyed by the item's trip id with a ReviewPoiItem_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.PoiItem;

public final class PoiReviewActionable extends PoiActionable {

    public PoiReviewActionable(PoiItem poi) {
        super(poi);
        // Extends the parent's key, so trip id T1 becomes ReviewPoiItem_T1.
        key = "ReviewPoiItem_" + key;
    }

    @Override
    public final String getDescription() {
        return "POI review actionable";
    }

}
