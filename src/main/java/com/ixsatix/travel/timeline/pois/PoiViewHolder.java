/*
 * Holds the views of one POI row and forwards the row's click, long-click and touch events to a
 * PoiItemListener, passing its layout position. The constructor looks up each view once and tags
 * the timeline pieces with their TimelinePart role under Id.ITEM_TYPE. The adapter reads and
 * writes these package-private fields directly, including poiIcon's tag and foldState.
 */
package com.ixsatix.travel.timeline.pois;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.customUI.Circle;
import com.ixsatix.travel.timeline.TimelinePart;
import com.ixsatix.travel.timeline.TimelineState;

public final class PoiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
  /**
   * Set by the adapter after construction. Until then every event is dropped, and the long-click
   * and touch handlers return false.
   */
  PoiItemListener listener;

  View content;
  MaterialRippleLayout ripple;
  /**
   * Its tag holds the PoiFilterWrapper bound last, which PoiFilterCallbackAdapter checks before
   * setting a loaded icon.
   */
  Circle poiIcon;
  ImageView manualCircle;
  TextView poiName;
  TextView categoryValue;

  View dateVerticalLine;
  ImageView dateCircle;
  TextView dateValue;

  View addressVerticalLine;
  ImageView addresseCircle;
  TextView addressLabel;
  TextView addressValue;
  View addressStub;

  /**
   * The last state applied by the adapter's applyFoldState, compared on bind to skip redundant
   * view updates.
   */
  TimelineState foldState;

  public PoiViewHolder(View itemView) {
    super(itemView);

    // The click, long-click and touch listeners all go on the ripple layout rather than on
    // itemView.
    ripple = (MaterialRippleLayout) itemView.findViewById(Id.ripple);
    ripple.setOnClickListener(this);
    ripple.setOnLongClickListener(this);
    ripple.setOnTouchListener(this);

    content = itemView.findViewById(Id.content);
    poiIcon = (Circle) itemView.findViewById(Id.poiIcon);
    manualCircle = (ImageView) itemView.findViewById(Id.manualCircle);
    poiName = (TextView) itemView.findViewById(Id.poiName);
    categoryValue = (TextView) itemView.findViewById(Id.categoryValue);

    dateVerticalLine = itemView.findViewById(Id.dateVerticalLine);
    // Each timeline piece is tagged with its TimelinePart role under the Id.ITEM_TYPE key.
    dateVerticalLine.setTag(Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
    dateCircle = (ImageView) itemView.findViewById(Id.dateCircle);
    dateCircle.setTag(Id.ITEM_TYPE, TimelinePart.CIRCLE);
    dateValue = (TextView) itemView.findViewById(Id.dateValue);
    dateValue.setTag(Id.ITEM_TYPE, TimelinePart.FIRST_LINE);

    addressVerticalLine = itemView.findViewById(Id.addressVerticalLine);
    addressVerticalLine.setTag(Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
    addresseCircle = (ImageView) itemView.findViewById(Id.addresseCircle);
    addresseCircle.setTag(Id.ITEM_TYPE, TimelinePart.CIRCLE);
    addressLabel = (TextView) itemView.findViewById(Id.addressLabel);
    addressLabel.setTag(Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
    addressValue = (TextView) itemView.findViewById(Id.addressValue);
    addressValue.setTag(Id.ITEM_TYPE, TimelinePart.SECOND_LINE);
    addressStub = itemView.findViewById(Id.addressStub);
    addressStub.setTag(Id.ITEM_TYPE, TimelinePart.STUB);
  }

  /**
   * Passes getLayoutPosition as the relative position, and the adapter maps it to an item index.
   */
  @Override public void onClick(View v) {
    if (listener != null) {
      listener.onItemClick(this, getLayoutPosition());
    }
  }

  /**
   * Returns false when no listener is set, so the press is not consumed.
   */
  @Override public boolean onLongClick(View v) {
    return listener != null && listener.onItemLongClick(this, getLayoutPosition());
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return listener != null && listener.onItemTouch(this, event);
  }
}
