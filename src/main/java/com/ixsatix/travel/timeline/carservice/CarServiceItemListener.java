/*
 * Callbacks that a car-service row holder forwards its click, long-click and touch events to, with
 * position.
 */
package com.ixsatix.travel.timeline.carservice;

import android.view.MotionEvent;

public interface CarServiceItemListener {

    public void onItemClick(CarServiceViewHolder holder, int atPosition);

    public boolean onItemLongClick(CarServiceViewHolder holder, int atPosition);

    public boolean onItemTouch(CarServiceViewHolder holder, MotionEvent event);
}
