/*
 * Forwards a click on a segment row to the listener of RouteDetailsViews as that row's index,
 * reading the listener only when the click happens.
 */
package com.ixsatix.travel.transportation;

import android.view.View;
import android.view.ViewGroup;

final class SegmentRowClickListener implements View.OnClickListener {

    final RouteDetailsViews outer;
    final ViewGroup group;
    final int index;

    SegmentRowClickListener(RouteDetailsViews outer, final ViewGroup viewgroup, final int index) {
      this.outer = outer;
      this.group = viewgroup;
      this.index = index;
    }

    @Override
    public final void onClick(View v) {
      outer.listener.onValue(index);
    }

}
