/*
 * Callback that delivers loaded subkinds, which RoutesOverviewActivity shows as filter rows.
 */
package com.ixsatix.travel.transportation;

import com.dalretec.roadmap.data.rome2Rio.Subkind;

public interface SubkindsListener {
    void onSubkindsLoaded(Subkind[] subkinds);
}
