/*
 * Holds the views of one flight row in a timeline RecyclerView and turns its click, long-click and
 * touch events into calls on a listener. The constructor looks up each child view once. It tags
 * the timeline pieces (vertical lines, circles, label and value lines, stubs) with a TimelinePart
 * role under the ITEM_TYPE key, so code holding only a View can read its role with
 * getTag(ITEM_TYPE). All three input callbacks are registered on the ripple layout. They hand the
 * holder plus its layout position, or the raw MotionEvent, to the listener, which stays null until
 * code outside the holder assigns it.
 */
package com.ixsatix.travel.timeline.flight;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.timeline.TimelineState;
import com.dalretec.roadmap.data.mytrips.FlightStatus;

import org.joda.time.LocalDateTime;

import static com.ixsatix.travel.AppResources.Id.ITEM_TYPE;
import static com.ixsatix.travel.timeline.TimelinePart.CIRCLE;
import static com.ixsatix.travel.timeline.TimelinePart.CONTENT_CONTAINER;
import static com.ixsatix.travel.timeline.TimelinePart.FIRST_LINE;
import static com.ixsatix.travel.timeline.TimelinePart.SECOND_LINE;
import static com.ixsatix.travel.timeline.TimelinePart.STUB;
import static com.ixsatix.travel.timeline.TimelinePart.THIRD_LINE;
import static com.ixsatix.travel.timeline.TimelinePart.VERTICAL_LINE;

/**
 * Fields are package-private so other classes in this package can reach the views directly.
 */
public final class FlightViewHolder extends RecyclerView.ViewHolder implements OnClickListener, OnLongClickListener, OnTouchListener {

	/**
	 * Receives the forwarded events; while null, clicks do nothing and long-click and touch report
	 * not handled.
	 */
	TimelineItemListener listener;

	MaterialRippleLayout ripple;

	ViewGroup container;

	View content;

	/**
	 * The constructor does not set state, time or the two flight statuses; they start null and
	 * hold whatever code in this package stores in them.
	 */
	TimelineState state;
	LocalDateTime time;
	FlightStatus departureFlightStatus;
	FlightStatus arrivalFlightStatus;

	ImageView transportIcon;
	ImageView manualCircle;

	TextView fromAirportCode;
	ImageView arrowFlight;
	TextView toAirportCode;
	TextView citiesValue;

	View dateVerticalLine;
	ImageView dateCircle;
	TextView dateValue;

	View departureVerticalLine;
	ImageView departureCircle;
	ImageView statusCircle;
	View statusVerticalLine;
	TextView departureLabel;
	TextView departureValue;
	TextView departureStatus;
	View departureStub;

	View flightNumberVerticalLine;
	ImageView flightNumberCircle;
	TextView flightNumberLabel;
	TextView flightNumberValue;
	View flightNumberStub;

	View terminalVerticalLine;
	ImageView terminalCircle;
	TextView terminalLabel;
	TextView terminalValue;
	View terminalStub;

	View gateVerticalLine;
	ImageView gateCircle;
	TextView gateLabel;
	TextView gateValue;
	View gateStub;

	View arrivalVerticalLine;
	ImageView arrivalCircle;
	TextView arrivalLabel;
	TextView arrivalValue;
	TextView arrivalStatus;
	View arrivalStub;

	/**
	 * Expects a root that is a ViewGroup and a layout containing every id looked up here with the
	 * matching view class; a missing id makes the following setTag or listener call throw
	 * NullPointerException, and a wrong class throws ClassCastException at the cast.
	 */
	public FlightViewHolder(View inflate) {
		super(inflate);

		ripple = (MaterialRippleLayout) inflate.findViewById(Id.ripple);
		ripple.setOnClickListener(this);
		ripple.setOnLongClickListener(this);
		ripple.setOnTouchListener(this);

		container = (ViewGroup) inflate;
		// Tagging the root means getTag(ITEM_TYPE) on it returns CONTENT_CONTAINER rather than
		// null; ITEM_TYPE must be a resource id, as View.setTag(int, Object) throws
		// IllegalArgumentException for other keys.
		container.setTag(ITEM_TYPE, CONTENT_CONTAINER);

		content = inflate.findViewById(Id.content);
		// Icon, manual marker, airport codes, arrow and cities get no tag, so getTag(ITEM_TYPE) on
		// them returns null.
		transportIcon = (ImageView) inflate.findViewById(Id.transportIcon);
		manualCircle = (ImageView) inflate.findViewById(Id.manualCircle);
		fromAirportCode = (TextView) inflate.findViewById(Id.fromAirportCode);
		arrowFlight = (ImageView) inflate.findViewById(Id.arrowFlight);
		toAirportCode = (TextView) inflate.findViewById(Id.toAirportCode);
		citiesValue = (TextView) inflate.findViewById(Id.citiesValue);

		// Text lines get a role by their place in a row: the date value and each label are
		// FIRST_LINE, the departure, flight number, terminal, gate and arrival values SECOND_LINE,
		// and the two status texts THIRD_LINE.
		dateValue = (TextView) inflate.findViewById(Id.dateValue);
		dateValue.setTag(ITEM_TYPE, FIRST_LINE);

		departureValue = (TextView) inflate.findViewById(Id.departureValue);
		departureValue.setTag(ITEM_TYPE, SECOND_LINE);

		departureLabel = (TextView) inflate.findViewById(Id.departureLabel);
		departureLabel.setTag(ITEM_TYPE, FIRST_LINE);

		departureStatus = (TextView) inflate.findViewById(Id.departureStatus);
		departureStatus.setTag(ITEM_TYPE, THIRD_LINE);


		dateVerticalLine = inflate.findViewById(Id.dateVerticalLine);
		dateVerticalLine.setTag(ITEM_TYPE, VERTICAL_LINE);

		dateCircle = (ImageView) inflate.findViewById(Id.dateCircle);
		dateCircle.setTag(ITEM_TYPE, CIRCLE);

		departureVerticalLine = inflate.findViewById(Id.departureVerticalLine);
		departureVerticalLine.setTag(ITEM_TYPE, VERTICAL_LINE);
		departureCircle = (ImageView) inflate.findViewById(Id.departureCircle);
		departureCircle.setTag(ITEM_TYPE, CIRCLE);
		// The status line and circle carry the same VERTICAL_LINE and CIRCLE roles as the
		// departure's own, so a role lookup cannot tell them apart.
		statusVerticalLine = inflate.findViewById(Id.statusVerticalLine);
		statusVerticalLine.setTag(ITEM_TYPE, VERTICAL_LINE);
		statusCircle = (ImageView) inflate.findViewById(Id.statusCircle);
		statusCircle.setTag(ITEM_TYPE, CIRCLE);
		departureStub = inflate.findViewById(Id.departureStub);
		departureStub.setTag(ITEM_TYPE, STUB);

		// Flight number, terminal, gate and arrival each repeat the same five roles: vertical
		// line, circle, label, value and stub.
		flightNumberVerticalLine = inflate.findViewById(Id.flightNumberVerticalLine);
		flightNumberVerticalLine.setTag(ITEM_TYPE, VERTICAL_LINE);
		flightNumberCircle = (ImageView) inflate.findViewById(Id.flightNumberCircle);
		flightNumberCircle.setTag(ITEM_TYPE, CIRCLE);
		flightNumberLabel = (TextView) inflate.findViewById(Id.flightNumberLabel);
		flightNumberLabel.setTag(ITEM_TYPE, FIRST_LINE);
		flightNumberValue = (TextView) inflate.findViewById(Id.flightNumberValue);
		flightNumberValue.setTag(ITEM_TYPE, SECOND_LINE);
		flightNumberStub = inflate.findViewById(Id.flightNumberStub);
		flightNumberStub.setTag(ITEM_TYPE, STUB);

		terminalVerticalLine = inflate.findViewById(Id.terminalVerticalLine);
		terminalVerticalLine.setTag(ITEM_TYPE, VERTICAL_LINE);
		terminalCircle = (ImageView) inflate.findViewById(Id.terminalCircle);
		terminalCircle.setTag(ITEM_TYPE, CIRCLE);
		terminalLabel = (TextView) inflate.findViewById(Id.terminalLabel);
		terminalLabel.setTag(ITEM_TYPE, FIRST_LINE);
		terminalValue = (TextView) inflate.findViewById(Id.terminalValue);
		terminalValue.setTag(ITEM_TYPE, SECOND_LINE);
		terminalStub = inflate.findViewById(Id.terminalStub);
		terminalStub.setTag(ITEM_TYPE, STUB);

		gateVerticalLine = inflate.findViewById(Id.gateVerticalLine);
		gateVerticalLine.setTag(ITEM_TYPE, VERTICAL_LINE);
		gateCircle = (ImageView) inflate.findViewById(Id.gateCircle);
		gateCircle.setTag(ITEM_TYPE, CIRCLE);
		gateLabel = (TextView) inflate.findViewById(Id.gateLabel);
		gateLabel.setTag(ITEM_TYPE, FIRST_LINE);
		gateValue = (TextView) inflate.findViewById(Id.gateValue);
		gateValue.setTag(ITEM_TYPE, SECOND_LINE);
		gateStub = inflate.findViewById(Id.gateStub);
		gateStub.setTag(ITEM_TYPE, STUB);

		arrivalVerticalLine = inflate.findViewById(Id.arrivalVerticalLine);
		arrivalVerticalLine.setTag(ITEM_TYPE, VERTICAL_LINE);
		arrivalCircle = (ImageView) inflate.findViewById(Id.arrivalCircle);
		arrivalCircle.setTag(ITEM_TYPE, CIRCLE);
		arrivalLabel = (TextView) inflate.findViewById(Id.arrivalLabel);
		arrivalLabel.setTag(ITEM_TYPE, FIRST_LINE);
		arrivalValue = (TextView) inflate.findViewById(Id.arrivalValue);
		arrivalValue.setTag(ITEM_TYPE, SECOND_LINE);
		arrivalStatus = (TextView) inflate.findViewById(Id.arrivalStatus);
		arrivalStatus.setTag(ITEM_TYPE, THIRD_LINE);
		arrivalStub = inflate.findViewById(Id.arrivalStub);
		arrivalStub.setTag(ITEM_TYPE, STUB);

	}

	@Override
	public final void onClick(View view) {
		// getLayoutPosition is the row's position in the laid-out list, which can differ from its
		// adapter position while adapter changes are still pending.
		if (listener != null) listener.onItemClick(this, getLayoutPosition());
	}

	@Override
	public final boolean onLongClick(View v) {
		// Returning true marks the long press consumed, so Android does not also deliver onClick
		// on release; with no listener the result is false.
		return listener != null && listener.onItemLongClick(this, getLayoutPosition());
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returning true would stop the ripple view's own onTouchEvent from running, so only the
		// listener's answer decides that.
		return listener != null && listener.onItemTouch(this, event);
	}

}
