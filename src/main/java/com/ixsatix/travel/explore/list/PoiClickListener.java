package com.ixsatix.travel.explore.list;

import com.ixsatix.travel.explore.PoiViewHolder;

/**
 * Receives taps on the rows of the explore list.
 */
public interface PoiClickListener {
    /**
     * Receives the tapped row's holder together with its position.
     */
    void onPoiClicked(PoiViewHolder holder, int position);
}
