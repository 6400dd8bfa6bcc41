/*
 * Holds the title, subtitle and arrow views of a cross-sell row and relays input on its ripple
 * layout to a CrossSellListener. Each callback passes the holder's layout position and does
 * nothing while listener is null.
 */
package com.ixsatix.travel.timeline.crosssell;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ixsatix.travel.AppResources;

/**
 * Container for the list item views.
 */
public final class CrossSellViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener,
        View.OnLongClickListener,
        View.OnTouchListener {
    ImageView arrow;
    CrossSellListener listener;
    MaterialRippleLayout ripple;
    TextView subtitle;
    TextView title;

    public CrossSellViewHolder(View view) {
        super(view);
        this.ripple = (MaterialRippleLayout) view.findViewById(AppResources.Id.ripple);
        // Click, long-click and touch are all registered on the ripple layout, with this holder
        // handling all three.
        this.ripple.setOnClickListener(this);
        this.ripple.setOnLongClickListener(this);
        this.ripple.setOnTouchListener(this);
        this.title = (TextView) view.findViewById(AppResources.Id.title);
        this.subtitle = (TextView) view.findViewById(AppResources.Id.subtitle);
        this.arrow = (ImageView) view.findViewById(AppResources.Id.arrow);
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            this.listener.onItemClick(this, getLayoutPosition());
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (this.listener != null) {
            // The listener's return value decides whether the touch is consumed; with no listener
            // it is not.
            return this.listener.onItemTouch(getLayoutPosition());
        }
        return false;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.listener != null) {
            // The listener's result is ignored, so the long press is always reported as not
            // consumed.
            this.listener.onItemLongClick(this, getLayoutPosition());
        }
        return false;
    }
}
