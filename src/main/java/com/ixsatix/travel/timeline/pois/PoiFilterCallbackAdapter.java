package com.ixsatix.travel.timeline.pois;

import android.graphics.drawable.Drawable;

import com.ixsatix.travel.explore.PoiFilterWrapper;
import com.ixsatix.travel.timeline.TimelineDrawables;

/**
 * Builds the row icon once the filter icon loads or fails; both paths use the filter color. The icon
 * is set only while the row is still bound to this wrapper.
 */
final class PoiFilterCallbackAdapter implements PoiFilterWrapper.IconCallback {
  private final PoiTimelineAdapter adapter;
  private final boolean isHistoric;
  private final PoiFilterWrapper wrapper;
  private final String name;
  private final PoiViewHolder viewHolder;

  PoiFilterCallbackAdapter(PoiTimelineAdapter adapter, boolean isHistoric, PoiFilterWrapper wrapper,
                           String name, PoiViewHolder viewHolder) {
    this.adapter = adapter;
    this.isHistoric = isHistoric;
    this.wrapper = wrapper;
    this.name = name;
    this.viewHolder = viewHolder;
  }

  @Override public void onIconLoaded(Drawable icon) {
    // The loaded icon is drawn together with the filter name.
    if (viewHolder.poiIcon.getTag() != wrapper) return;
    Drawable poiDrawable = TimelineDrawables.getLabelDrawable(adapter.activity, isHistoric, icon, wrapper.getColor(), name);
    viewHolder.poiIcon.setImageDrawable(poiDrawable);
  }

  @Override public void onIconFailed(Drawable placeholder) {
    // The placeholder is drawn with no label.
    if (viewHolder.poiIcon.getTag() != wrapper) return;
    Drawable poiDrawable = TimelineDrawables.getLabelDrawable(adapter.activity, isHistoric, placeholder, wrapper.getColor(), null);
    viewHolder.poiIcon.setImageDrawable(poiDrawable);
  }
}
