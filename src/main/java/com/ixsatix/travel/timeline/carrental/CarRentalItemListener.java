/*
 * Callbacks that a car-rental row holder forwards its click, long-click and touch events to, with
 * position.
 */
package com.ixsatix.travel.timeline.carrental;

import android.view.MotionEvent;

public interface CarRentalItemListener {

    void onItemClick(CarRentalViewHolder holder, int atPosition);

    boolean onItemLongClick(CarRentalViewHolder holder, int atPosition);

    boolean onItemTouch(CarRentalViewHolder holder, MotionEvent event);
}
