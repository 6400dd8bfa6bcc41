/*
 * Holds the views of one rail row and turns taps, long presses and touches on its ripple layout
 * into calls on a RailItemListener. The constructor looks up each view once and tags the timeline
 * parts with their TimelinePart role. The fields are package-private, so the adapter in this
 * package reads and writes them directly. The listener and foldState start null and are filled in
 * after construction; until a listener is set, events are ignored and long presses report false.
 */
package com.ixsatix.travel.timeline.rail;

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

public final class RailViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Receives all three listeners, so presses are caught on the ripple layout; the root view
     * itself gets none.
     */
    MaterialRippleLayout ripple;
    /**
     * Null until assigned; every handler checks it before forwarding.
     */
    RailItemListener listener;
    View content;
    Circle icon;
    ImageView manualIcon;
    TextView name;
    TextView duration;
    View dateLine;
    ImageView dateCircle;
    TextView dateValue;
    View departureLine;
    ImageView departureCircle;
    TextView departureLabel;
    TextView departureValue;
    View departureStub;
    View numberLine;
    ImageView numberCircle;
    TextView numberLabel;
    TextView numberValue;
    View numberStub;
    View coachLine;
    ImageView coachCircle;
    TextView coachLabel;
    TextView coachValue;
    View coachStub;
    View seatLine;
    ImageView seatCircle;
    TextView seatLabel;
    TextView seatValue;
    View seatStub;
    View arrivalLine;
    ImageView arrivalCircle;
    TextView arrivalLabel;
    TextView arrivalValue;
    View arrivalStub;
    /**
     * Fold state last applied to these views, or null before any; the adapter compares it with the
     * wanted state to avoid reapplying.
     */
    TimelineState foldState;

    /**
     * Every id must exist in the inflated layout, because each lookup is cast, tagged or given
     * listeners without a null check.
     */
    public RailViewHolder(final View view) {
        super(view);

        ripple = (MaterialRippleLayout)view.findViewById(AppResources.Id.ripple);
        ripple.setOnClickListener(this);
        ripple.setOnLongClickListener(this);
        ripple.setOnTouchListener(this);

        content = view.findViewById(AppResources.Id.content);
        icon = (Circle)view.findViewById(AppResources.Id.railItemIcon);
        manualIcon = (ImageView)view.findViewById(AppResources.Id.manualCircle);
        name = (TextView)view.findViewById(AppResources.Id.railItemName);
        duration = (TextView)view.findViewById(AppResources.Id.duration);
        dateLine = view.findViewById(AppResources.Id.dateVerticalLine);
        // Tags use the ITEM_TYPE key with a TimelinePart value: vertical line, circle, first line,
        // second line or stub. The date row has no label, so its value is tagged FIRST_LINE, while
        // every other row tags its label FIRST_LINE and its value SECOND_LINE.
        dateLine.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
        dateCircle = (ImageView)view.findViewById(AppResources.Id.dateCircle);
        dateCircle.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.CIRCLE);
        dateValue = (TextView)view.findViewById(AppResources.Id.dateValue);
        dateValue.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
        departureLine = view.findViewById(AppResources.Id.departureVerticalLine);
        departureLine.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
        departureCircle = (ImageView)view.findViewById(AppResources.Id.departureCircle);
        departureCircle.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.CIRCLE);
        departureLabel = (TextView)view.findViewById(AppResources.Id.departureLabel);
        departureLabel.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
        departureValue = (TextView)view.findViewById(AppResources.Id.departureValue);
        departureValue.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.SECOND_LINE);
        departureStub = view.findViewById(AppResources.Id.departureStub);
        departureStub.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.STUB);
        numberLine = view.findViewById(AppResources.Id.numberVerticalLine);
        numberLine.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
        numberCircle = (ImageView)view.findViewById(AppResources.Id.numberCircle);
        numberCircle.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.CIRCLE);
        numberLabel = (TextView)view.findViewById(AppResources.Id.numberLabel);
        numberLabel.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
        numberValue = (TextView)view.findViewById(AppResources.Id.numberValue);
        numberValue.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.SECOND_LINE);
        numberStub = view.findViewById(AppResources.Id.numberStub);
        numberStub.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.STUB);
        coachLine = view.findViewById(AppResources.Id.coachVerticalLine);
        coachLine.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
        coachCircle = (ImageView)view.findViewById(AppResources.Id.coachCircle);
        coachCircle.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.CIRCLE);
        coachLabel = (TextView)view.findViewById(AppResources.Id.coachLabel);
        coachLabel.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
        coachValue = (TextView)view.findViewById(AppResources.Id.coachValue);
        coachValue.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.SECOND_LINE);
        coachStub = view.findViewById(AppResources.Id.coachStub);
        coachStub.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.STUB);
        seatLine = view.findViewById(AppResources.Id.seatVerticalLine);
        seatLine.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
        seatCircle = (ImageView)view.findViewById(AppResources.Id.seatCircle);
        seatCircle.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.CIRCLE);
        seatLabel = (TextView)view.findViewById(AppResources.Id.seatLabel);
        seatLabel.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
        seatValue = (TextView)view.findViewById(AppResources.Id.seatValue);
        seatValue.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.SECOND_LINE);
        seatStub = view.findViewById(AppResources.Id.seatStub);
        seatStub.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.STUB);
        arrivalLine = view.findViewById(AppResources.Id.arrivalVerticalLine);
        arrivalLine.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.VERTICAL_LINE);
        arrivalCircle = (ImageView)view.findViewById(AppResources.Id.arrivalCircle);
        arrivalCircle.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.CIRCLE);
        arrivalLabel = (TextView)view.findViewById(AppResources.Id.arrivalLabel);
        arrivalLabel.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.FIRST_LINE);
        arrivalValue = (TextView)view.findViewById(AppResources.Id.arrivalValue);
        arrivalValue.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.SECOND_LINE);
        arrivalStub = view.findViewById(AppResources.Id.arrivalStub);
        arrivalStub.setTag(AppResources.Id.ITEM_TYPE, TimelinePart.STUB);
    }

    /**
     * getLayoutPosition gives the position as currently laid out, which can differ from the
     * adapter position while updates are pending; the adapter maps it through getTypePosition.
     */
    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onItemClick(this, getLayoutPosition());
    }

    /**
     * Without a listener the long press is not consumed, so the view's default handling goes on.
     */
    @Override
    public boolean onLongClick(View v) {
        return listener != null
                ? listener.onItemLongClick(this, getLayoutPosition())
                : false;
    }

    /**
     * Only the event is forwarded, and the listener's result decides whether the view still
     * handles the touch itself; without a listener it always does.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (listener != null) {
            getLayoutPosition();
            return listener.onItemTouch(this, event);
        }
        return false;
    }
}
