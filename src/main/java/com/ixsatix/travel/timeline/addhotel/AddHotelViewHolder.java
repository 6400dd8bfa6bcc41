/*
 * Holds one add-hotel row's ripple layout, icon and two text views, and forwards clicks, long
 * clicks and touches on the ripple layout to a listener. The listener is assigned after
 * construction; until then every event is ignored and none is consumed.
 */
package com.ixsatix.travel.timeline.addhotel;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ixsatix.travel.customUI.Circle;
import com.ixsatix.travel.AppResources;

public final class AddHotelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener, View.OnTouchListener{

    MaterialRippleLayout ripple;
    Circle icon;
    TextView title;
    TextView text;
    /**
     * Package-private and set by the adapter after construction, so it is null while the
     * constructor runs.
     */
    AddHotelListener listener;

    public AddHotelViewHolder(View view) {
        super(view);
        // All three handlers are attached to the ripple layout, so the listener sees only events
        // delivered to that view.
        ripple = (MaterialRippleLayout) view.findViewById(AppResources.Id.ripple);
        ripple.setOnClickListener(this);
        ripple.setOnLongClickListener(this);
        ripple.setOnTouchListener(this);
        icon = (Circle) view.findViewById(AppResources.Id.transportIcon);
        title = (TextView) view.findViewById(AppResources.Id.addHotelTitle);
        text = (TextView) view.findViewById(AppResources.Id.addHotelText);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            // The listener's result is ignored; returning false leaves the long press unconsumed,
            // so Android may still fire a click on release.
            listener.onItemLongClick(this, this.getLayoutPosition());
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (listener != null) {
            // The listener decides whether the touch is consumed; the adapter returns false, so
            // the ripple keeps handling it.
            return listener.onItemTouch(this.getLayoutPosition());
        }
        return false;
    }
}
