/*
 * Holds the views of one hotel row and forwards click, long-click and touch events from its ripple
 * layout to a HotelClickListener, passing the holder with its layout position or the raw
 * MotionEvent. The constructor finds each child view once and tags the date and address timeline
 * pieces with a TimelinePart role under ITEM_TYPE. The hotel icon, manual marker, name and city
 * stay untagged.
 */
package com.ixsatix.travel.timeline.hotel;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.customUI.Circle;
import com.ixsatix.travel.timeline.TimelineState;

import static com.ixsatix.travel.AppResources.Id.ITEM_TYPE;
import static com.ixsatix.travel.timeline.TimelinePart.CIRCLE;
import static com.ixsatix.travel.timeline.TimelinePart.FIRST_LINE;
import static com.ixsatix.travel.timeline.TimelinePart.SECOND_LINE;
import static com.ixsatix.travel.timeline.TimelinePart.STUB;
import static com.ixsatix.travel.timeline.TimelinePart.VERTICAL_LINE;

public final class HotelViewHolder extends RecyclerView.ViewHolder implements OnClickListener, OnLongClickListener,
		OnTouchListener {

	/**
	 * Set by HotelAdapter.createViewHolder; while null, clicks are ignored and long-click and
	 * touch report not handled.
	 */
	HotelClickListener listener;

	MaterialRippleLayout ripple;

	View content;

	Circle hotelIcon;
	ImageView manualCircle;
	TextView hotelName;
	TextView citiesValue;

	View dateVerticalLine;
	ImageView dateCircle;
	TextView dateValue;

	View addressVerticalLine;
	ImageView addressCircle;
	TextView addressLabel;
	TextView addressValue;
	View addressStub;

	/**
	 * The state the views currently show, written by HotelAdapter.updateState and compared in
	 * bindViewHolder to skip repeated updates; null until the adapter first sets it.
	 */
	TimelineState state;

	/**
	 * The layout must contain every id looked up here with the matching view class, or the cast or
	 * the following setTag or listener call throws.
	 */
	public HotelViewHolder(View inflate) {
		super(inflate);

		ripple = (MaterialRippleLayout) inflate.findViewById(Id.ripple);
		ripple.setOnClickListener(this);
		ripple.setOnLongClickListener(this);
		ripple.setOnTouchListener(this);

		content = inflate.findViewById(Id.content);

		hotelIcon = (Circle) inflate.findViewById(Id.hotelIcon);
		manualCircle = (ImageView) inflate.findViewById(Id.manualCircle);
		hotelName = (TextView) inflate.findViewById(Id.hotelName);
		citiesValue = (TextView) inflate.findViewById(Id.citiesValue);

		dateVerticalLine = inflate.findViewById(Id.dateVerticalLine);
		dateVerticalLine.setTag(ITEM_TYPE, VERTICAL_LINE);
		dateCircle = (ImageView) inflate.findViewById(Id.dateCircle);
		dateCircle.setTag(ITEM_TYPE, CIRCLE);
		dateValue = (TextView) inflate.findViewById(Id.dateValue);
		dateValue.setTag(ITEM_TYPE, FIRST_LINE);

		addressVerticalLine = inflate.findViewById(Id.addressVerticalLine);
		addressVerticalLine.setTag(ITEM_TYPE, VERTICAL_LINE);
		addressCircle = (ImageView) inflate.findViewById(Id.addresseCircle);
		addressCircle.setTag(ITEM_TYPE, CIRCLE);
		addressLabel = (TextView) inflate.findViewById(Id.addressLabel);
		addressLabel.setTag(ITEM_TYPE, FIRST_LINE);
		addressValue = (TextView) inflate.findViewById(Id.addressValue);
		addressValue.setTag(ITEM_TYPE, SECOND_LINE);
		addressStub = inflate.findViewById(Id.addressStub);
		addressStub.setTag(ITEM_TYPE, STUB);

	}

	@Override
	public final void onClick(View view) {
		if (listener != null) listener.onItemClick(this, getLayoutPosition());
	}

	@Override
	public final boolean onLongClick(View v) {
		// True consumes the long press, so no onClick follows on release.
		return listener != null && listener.onItemLongClick(this, getLayoutPosition());
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// HotelAdapter always answers false, leaving the ripple's own touch handling in place.
		return listener != null && listener.onItemTouch(this, event);
	}

}
