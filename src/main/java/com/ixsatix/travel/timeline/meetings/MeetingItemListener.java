/*
 * Callbacks that a MeetingViewHolder forwards its click, long-click and touch events to, together
 * with the row position.
 */
package com.ixsatix.travel.timeline.meetings;

import android.view.MotionEvent;

public interface MeetingItemListener {
  void onItemClick(MeetingViewHolder holder, int relativePosition);

  boolean onItemLongClick(MeetingViewHolder holder, int position);

  boolean onItemTouch(MeetingViewHolder holder, MotionEvent event);
}
