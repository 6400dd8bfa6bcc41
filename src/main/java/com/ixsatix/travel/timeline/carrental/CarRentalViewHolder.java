/*
 * Holds the views of one car-rental row and turns the ripple layout's click, long-click and touch
 * events into calls on its CarRentalItemListener. The constructor looks up every child view and
 * tags each timeline piece with its TimelinePart. foldState records which fold state the views
 * currently show, so the adapter can skip redundant updates. The listener is assigned after
 * construction, and events that arrive while it is null are ignored.
 */
package com.ixsatix.travel.timeline.carrental;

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

public final class CarRentalViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Set by the adapter right after construction and null until then.
     */
    CarRentalItemListener listener;
    MaterialRippleLayout ripple;
    View content;
    TextView name;
    TextView subtitle;
    Circle icon;
    ImageView manualCircle;
    View dateLine;
    ImageView dateCircle;
    TextView dateValue;
    View locationLine;
    ImageView locationCircle;
    TextView locationLabel;
    TextView locationValue;
    View locationStub;
    View confirmationLine;
    ImageView confirmationCircle;
    TextView confirmationLabel;
    TextView confirmationValue;
    View confirmationStub;
    /**
     * Null until the adapter first applies a state; afterwards it holds the last state applied to
     * these views.
     */
    TimelineState foldState;

    public CarRentalViewHolder(View itemView) {
        super(itemView);
        // The listeners go on the ripple layout rather than on itemView, so presses are handled by
        // the view that draws the ripple.
        this.ripple = (MaterialRippleLayout) itemView.findViewById(AppResources.Id.ripple);
        this.ripple.setOnClickListener(this);
        this.ripple.setOnLongClickListener(this);
        this.ripple.setOnTouchListener(this);
        this.content = itemView.findViewById(AppResources.Id.content);
        this.icon = (Circle) itemView.findViewById(AppResources.Id.carIcon);
        this.manualCircle = (ImageView) itemView.findViewById(AppResources.Id.manualCircle);
        this.name = (TextView) itemView.findViewById(AppResources.Id.carRentalName);
        this.subtitle = (TextView) itemView.findViewById(AppResources.Id.subTitle);
        this.dateLine = itemView.findViewById(AppResources.Id.dateVerticalLine);
        // Each timeline piece is tagged under the ITEM_TYPE key with its TimelinePart, telling
        // code that reads the tag whether it is a vertical line, circle, first or second text
        // line, or stub. Every view looked up here must exist in the inflated layout, since each
        // one is used without a null check.
        this.dateLine.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
        this.dateCircle = (ImageView) itemView.findViewById(AppResources.Id.dateCircle);
        this.dateCircle.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.CIRCLE);
        this.dateValue = (TextView) itemView.findViewById(AppResources.Id.dateValue);
        this.dateValue.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
        this.locationLine = itemView.findViewById(AppResources.Id.locationVerticalLine);
        this.locationLine.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
        this.locationCircle = (ImageView) itemView.findViewById(AppResources.Id.locationCircle);
        this.locationCircle.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.CIRCLE);
        this.locationLabel = (TextView) itemView.findViewById(AppResources.Id.locationLabel);
        this.locationLabel.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
        this.locationValue = (TextView) itemView.findViewById(AppResources.Id.locationValue);
        this.locationValue.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.SECOND_LINE);
        this.locationStub = itemView.findViewById(AppResources.Id.locationStub);
        this.locationStub.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.STUB);
        this.confirmationLine = itemView.findViewById(AppResources.Id.confirmationVerticalLine);
        this.confirmationLine.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
        this.confirmationCircle = (ImageView) itemView.findViewById(AppResources.Id.confirmationCircle);
        this.confirmationCircle.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.CIRCLE);
        this.confirmationLabel = (TextView) itemView.findViewById(AppResources.Id.confirmationLabel);
        this.confirmationLabel.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
        this.confirmationValue = (TextView) itemView.findViewById(AppResources.Id.confirmationValue);
        this.confirmationValue.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.SECOND_LINE);
        this.confirmationStub = itemView.findViewById(AppResources.Id.confirmationStub);
        this.confirmationStub.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.STUB);
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            // getLayoutPosition gives the position in the latest layout, which the adapter maps to
            // an index in its own list.
            this.listener.onItemClick(this, getLayoutPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.listener != null) {
            this.listener.onItemLongClick(this, getLayoutPosition());
        }
        // The long press is reported as consumed whether or not a listener is set, and the
        // listener's own result is not used.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.listener != null) {
            getLayoutPosition();
            // The listener's result decides whether the touch stops here; without a listener,
            // false lets the ripple handle it normally.
            return this.listener.onItemTouch(this, event);
        }
        return false;
    }
}
