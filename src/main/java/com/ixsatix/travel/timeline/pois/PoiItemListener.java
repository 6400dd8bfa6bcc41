/*
 * Callbacks that a PoiViewHolder forwards its click, long-click and touch events to, together with
 * the row position.
 */
package com.ixsatix.travel.timeline.pois;

import android.view.MotionEvent;

public interface PoiItemListener {
  void onItemClick(PoiViewHolder poiViewHolder, int relativePosition);

  boolean onItemLongClick(PoiViewHolder poiViewHolder, int relativePosition);

  boolean onItemTouch(PoiViewHolder poiViewHolder, MotionEvent event);
}
