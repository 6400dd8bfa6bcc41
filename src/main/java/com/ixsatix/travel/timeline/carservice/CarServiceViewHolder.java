/*
 * Holds the views of one car-service row and passes the ripple layout's click, long-click and
 * touch events to its CarServiceItemListener. The constructor looks up each child view and tags
 * the timeline pieces with their TimelinePart. foldState tracks the state the views show, so the
 * adapter can skip redundant updates. Events are ignored until the adapter assigns the listener.
 */
package com.ixsatix.travel.timeline.carservice;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.customUI.Circle;
import com.ixsatix.travel.timeline.TimelinePart;
import com.ixsatix.travel.timeline.TimelineState;

public final class CarServiceViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Set by the adapter after construction and null until then.
     */
    CarServiceItemListener listener;
    MaterialRippleLayout ripple;
    View content;
    TextView name;
    TextView city;
    Circle icon;
    ImageView manualCircle;
    View dateLine;
    ImageView dateCircle;
    TextView dateValue;
    View addressLine;
    ImageView addressCircle;
    TextView addressLabel;
    TextView addressValue;
    View addressStub;
    /**
     * Null until the adapter applies its first state.
     */
    TimelineState foldState;

    public CarServiceViewHolder(View itemView) {
        super(itemView);
        this.ripple = (MaterialRippleLayout) itemView.findViewById(AppResources.Id.ripple);
        // The listeners sit on the ripple layout, the view that draws the press feedback.
        this.ripple.setOnClickListener(this);
        this.ripple.setOnLongClickListener(this);
        this.ripple.setOnTouchListener(this);
        this.content = itemView.findViewById(AppResources.Id.content);
        this.icon = (Circle) itemView.findViewById(AppResources.Id.carServiceIcon);
        this.manualCircle = (ImageView) itemView.findViewById(AppResources.Id.manualCircle);
        this.name = (TextView) itemView.findViewById(AppResources.Id.carServiceName);
        this.city = (TextView) itemView.findViewById(AppResources.Id.city);
        this.dateLine = itemView.findViewById(AppResources.Id.dateVerticalLine);
        // Tags each timeline piece with its TimelinePart under ITEM_TYPE, so code reading the tag
        // can tell lines, circles, text lines and stubs apart; each view must exist, since none is
        // null-checked.
        this.dateLine.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
        this.dateCircle = (ImageView) itemView.findViewById(AppResources.Id.dateCircle);
        this.dateCircle.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.CIRCLE);
        this.dateValue = (TextView) itemView.findViewById(AppResources.Id.dateValue);
        this.dateValue.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
        this.addressLine = itemView.findViewById(AppResources.Id.addressVerticalLine);
        this.addressLine.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
        this.addressCircle = (ImageView) itemView.findViewById(AppResources.Id.addresseCircle);
        this.addressCircle.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.CIRCLE);
        this.addressLabel = (TextView) itemView.findViewById(AppResources.Id.addressLabel);
        this.addressLabel.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
        this.addressValue = (TextView) itemView.findViewById(AppResources.Id.addressValue);
        this.addressValue.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.SECOND_LINE);
        this.addressStub = itemView.findViewById(AppResources.Id.addressStub);
        this.addressStub.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.STUB);
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            // Passes the latest layout position, which the adapter maps to its own list index.
            this.listener.onItemClick(this, getLayoutPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a listener the long press is not consumed; otherwise the listener's answer is
        // returned.
        return (this.listener != null) && this.listener.onItemLongClick(this, getLayoutPosition());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean retVal = false;
        if (this.listener != null) {
            getLayoutPosition();
            // The listener decides whether the touch is consumed; with none, false lets the ripple
            // handle it.
            retVal = this.listener.onItemTouch(this, event);
        }
        return retVal;
    }
}
