/*
 * Callbacks that a rail row's holder forwards its taps, long presses and raw touch events to.
 */
package com.ixsatix.travel.timeline.rail;

import android.view.MotionEvent;

public interface RailItemListener {
    void onItemClick(RailViewHolder holder, int position);

    boolean onItemLongClick(RailViewHolder holder, int position);

    boolean onItemTouch(RailViewHolder holder, MotionEvent event);
}
