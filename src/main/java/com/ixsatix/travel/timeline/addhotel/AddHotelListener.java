/*
 * Callbacks a row holder forwards its events to; the touch result goes back to the view.
 */
package com.ixsatix.travel.timeline.addhotel;

public interface AddHotelListener
{
    void onItemClick(AddHotelViewHolder addViewHolder);

    boolean onItemLongClick(AddHotelViewHolder addViewHolder, int position);

    boolean onItemTouch(int position);
}
