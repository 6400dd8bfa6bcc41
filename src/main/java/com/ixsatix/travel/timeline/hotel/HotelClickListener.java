/*
 * Callbacks that a HotelViewHolder forwards its ripple's click, long-click and touch events to.
 */
package com.ixsatix.travel.timeline.hotel;

import android.view.MotionEvent;

public interface HotelClickListener {

	void onItemClick(HotelViewHolder holder, int position);

	boolean onItemLongClick(HotelViewHolder holder, int position);

	boolean onItemTouch(HotelViewHolder holder, MotionEvent event);

}
