/*
 * Supplies the hotel rows of a timeline list as a delegate of a shared DelegateAdapter, and reacts
 * to taps on them. It builds a HotelViewHolder per row and decides per position whether the row is
 * upcoming or historic and folded or unfolded. It shows or hides the address block to match, then
 * fills in name, city, stay dates and address. A tap opens the hotel detail screen and logs an
 * analytics event, and a long press opens the shortcut screen. Holder positions are layout
 * positions in the shared list, mapped to indexes into hotels through wrapper.getTypePosition.
 */
package com.ixsatix.travel.timeline.hotel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.detailviews.HotelDetailActivity;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.timeline.ShortcutActivity;
import com.ixsatix.travel.timeline.TimelineState;
import com.ixsatix.travel.timeline.TimelineDrawables;
import com.ixsatix.travel.utils.DateFormatter;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.HotelItem;
import com.dalretec.roadmap.data.util.AnalyticsTracker;
import com.dalretec.roadmap.data.util.DateUtils;
import com.f.adapter.ItemDelegate;
import com.f.adapter.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class HotelAdapter extends ItemDelegate implements HotelClickListener {

	/**
	 * Folding state cached by list position, not by item; only upcoming states are stored, so past
	 * stays are recomputed as HISTORIC_FOLDED on every bind.
	 */
	private SparseArray<TimelineState> states;

	/**
	 * Indexed by the position passed to bindViewHolder and by the type position from the wrapper;
	 * getCount reports its size.
	 */
	public List<HotelItem> hotels;

	/**
	 * Taken once in the constructor, so every fold decision compares against creation time, not
	 * bind time.
	 */
	private LocalDateTime now;

	private DelegateAdapter wrapper;

	private Activity activity;

	private RippleCallbacks hotelListener;
	private DateTimeFormatter dateFormatter;
	private int selectedPosition;

	public HotelAdapter(DelegateAdapter adapter, Activity activity, RippleCallbacks hotelListener) {
		super(adapter);

		this.wrapper = adapter;
		this.activity = activity;

		hotels = new ArrayList<>();
		states = new SparseArray<>();

		this.hotelListener = hotelListener;
		now = new LocalDateTime();
		dateFormatter = DateTimeFormat.forPattern(DateFormatter.getDatePattern(this.activity))
				.withZoneUTC();
	}

	@Override
	public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				AppResources.Layout.list_item_hotel, parent, false);

		HotelViewHolder holder = new HotelViewHolder(view);
		holder.listener = this;
		// Gives a fresh holder a known state with the address block hidden, so the state
		// comparison in bindViewHolder has a value to compare against.
		updateState(holder, TimelineState.HISTORIC_FOLDED);

		Drawable drawable = TimelineDrawables.getPrimaryDrawable(activity);
		holder.dateCircle.setImageDrawable(drawable);
		holder.addressCircle.setImageDrawable(drawable);

		TimelineDrawables.setCircleMargin(activity, holder.dateCircle);
		TimelineDrawables.setCenteredLineMargin(activity, holder.dateVerticalLine, 0);

		return holder;
	}

	@Override
	public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		HotelViewHolder holder = (HotelViewHolder) viewHolder;

		HotelItem item = hotels.get(position);

		TimelineState state = states.get(position);
		if (state == null) {
			// Example: now 10:00, check-in 15:00 the next day, source HotelCheckIn; time is the
			// check-in and durationFlightCheckIn is -104400 seconds, so unless isWithinHours
			// counts those 29 hours as within 8 the row is UPCOMING_FOLDED; once check-in has
			// passed and check-out is ahead, both durations are at least zero and the row unfolds.
			if (DateUtils.isNotPast(item.checkOutDateTime)) {
				LocalDateTime time = item.source == EventType.HotelCheckIn ?
						item.checkInDateTime : item.checkOutDateTime;
				long durationFlightCheckIn = new Duration(item.checkInDateTime.toDateTime(),
						now.toDateTime()).getStandardSeconds();
				long durationFlightCheckOut = new Duration(now.toDateTime(),
						item.checkOutDateTime.toDateTime()).getStandardSeconds();

				if (!DateFormatter.isWithinHours(now, time, 8)
						&& (durationFlightCheckIn < 0 || durationFlightCheckOut < 0)) {
					state = TimelineState.UPCOMING_FOLDED;
				} else {
					state = TimelineState.UPCOMING_UNFOLDED;
				}
				states.put(position, state);
			} else {
				state = TimelineState.HISTORIC_FOLDED;
			}
		}

		// Skips updateState and its invalidations when the recycled holder already shows this
		// state.
		if (state != holder.state) {
			updateState(holder, state);
		}

		// Both branches set visibility because a recycled holder may still show the marker of an
		// earlier item.
		if (item.isManualAdded()) {
			Drawable drawable = TimelineDrawables.getSecondaryDrawable(activity);
			holder.manualCircle.setImageDrawable(drawable);
			holder.manualCircle.setVisibility(View.VISIBLE);
		} else {
			holder.manualCircle.setVisibility(View.GONE);
		}

		holder.hotelName.setText(item.name);
		holder.citiesValue.setText(item.city);

		StringBuilder builder = new StringBuilder();
		builder.append(dateFormatter.print(item.checkInDateTime));
		builder.append(" - ");
		builder.append(dateFormatter.print(item.checkOutDateTime));
		// Reads check-in date, " - ", check-out date, both printed with the pattern from
		// DateFormatter.getDatePattern.
		holder.dateValue.setText(builder);

		String address = item.addressLine1;
		if (address == null || address.length() <= 0) {
			address = "-";
		}

		holder.addressValue.setText(address);
	}

	private void updateState(HotelViewHolder holder, TimelineState state) {
		// The event type is fixed, so the icon varies only with the state.
		EventType eventType = EventType.HotelCheckIn;

		int visibility;
		switch (state) {
			case UPCOMING_UNFOLDED:
			case HISTORIC_UNFOLDED:
				visibility = View.VISIBLE;
				break;

			// Both folded states, and any other TimelineState value, hide the address block.
			default:
				visibility = View.GONE;
				break;
		}

		TimelineDrawables.setVisibilityAndInvalidate(holder.addressVerticalLine, visibility);
		TimelineDrawables.setVisibilityAndInvalidate(holder.addressCircle, visibility);
		TimelineDrawables.setVisibilityAndInvalidate(holder.addressLabel, visibility);
		TimelineDrawables.setVisibilityAndInvalidate(holder.addressValue, visibility);
		TimelineDrawables.setVisibilityAndInvalidate(holder.addressStub, visibility);

		// Recorded before the icon is set, so bindViewHolder can skip a repeated update.
		holder.state = state;
		Drawable drawable = TimelineDrawables.getPoiDrawable(activity, eventType, state);
		holder.hotelIcon.setImageDrawable(drawable);
	}

	@Override
	public final int getCount() {
		return hotels.size();
	}

	@Override
	public final void onItemClick(HotelViewHolder holder, int position) {
		if (hotelListener.isRippleEnabled()) {
			hotelListener.setRippleLayout(holder.ripple);

			int wrapperPosition = wrapper.getTypePosition(position);
			HotelItem item = hotels.get(wrapperPosition);

			HotelDetailActivity.start(activity, item, hotelListener);

			AnalyticsTracker.getTracker(activity)
					.send(new HitBuilders.EventBuilder().setCategory("Hotel details").setAction("Tapped from Timeline").build());

		} else {
			// With ripples disabled the tap opens no screen and sends no analytics event.
			holder.ripple.setRadius(0);
		}
	}

	@Override
	public final boolean onItemLongClick(HotelViewHolder holder, int position) {
		// Clears ripple persistence before the shortcut screen opens; onItemTouch sets it again
		// when the finger lifts or the gesture is cancelled.
		holder.ripple.setRipplePersistent(false);
		int wrapperPosition = wrapper.getTypePosition(position);
		selectedPosition = wrapperPosition;

		HotelItem item = hotels.get(selectedPosition);

		Intent shortcut = new Intent(activity, ShortcutActivity.class);
		String text = item.name;
		shortcut.putExtra("timelineItem", item);
		shortcut.putExtra("timelineItemText", text);
		// This extra is the layout position in the shared list, not the index into hotels used to
		// fetch the item.
		shortcut.putExtra("timelineItemPosition", position);

		// From Lollipop on, the row's content view is the shared element named "shortcut"; older
		// versions get a quick fade, which overridePendingTransition applies only when called
		// right after starting the activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ActivityOptionsCompat o = ActivityOptionsCompat.makeSceneTransitionAnimation(
					activity, holder.content, "shortcut");

			activity.startActivityForResult(shortcut, 1, o.toBundle());
		} else {
			activity.startActivityForResult(shortcut, 1);
			activity.overridePendingTransition(AppResources.Anim.fade_in_quick,
					AppResources.Anim.fade_out_quick);
		}

		// Returning true consumes the long press so no click follows it.
		return true;
	}

	@Override
	public final boolean onItemTouch(HotelViewHolder holder, MotionEvent event) {
		// Masking drops the pointer index bits so the action matches the plain constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Up keeps the ripple and cancel clears it; the unmasked comparison works because
				// ACTION_CANCEL carries no pointer index.
				boolean persistent = event.getAction() != MotionEvent.ACTION_CANCEL;
				holder.ripple.setRipplePersistent(persistent);
				break;
		}
		// Returning false lets the ripple view go on handling the touch, including click and
		// long-click detection.
		return false;
	}

}
