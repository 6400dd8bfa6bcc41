/*
 * Callbacks a flight row's holder uses to report clicks, long presses and touches to its adapter.
 */
package com.ixsatix.travel.timeline.flight;

import android.view.MotionEvent;

public interface TimelineItemListener
{
    void onItemClick(FlightViewHolder holder, int position);
    boolean onItemLongClick(FlightViewHolder holder, int position);
    boolean onItemTouch(FlightViewHolder holder, MotionEvent event);
}
