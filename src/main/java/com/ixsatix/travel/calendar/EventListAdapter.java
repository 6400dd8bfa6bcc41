/*
 * Feeds a sticky-header list of calendar events, with one row per event under a header for its
 * start day. The constructor indexes the shared calendar items by external id once. getView,
 * getHeaderView and getHeaderId all read visibleEvents, which starts as the full list and is
 * replaced by EventFilter after each filter pass. Rows whose event id matches a calendar item are
 * dimmed to half opacity and ignore clicks. Other rows forward clicks to itemClickListener and dim
 * slightly while pressed.
 */
package com.ixsatix.travel.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.calendar.core.Event;
import com.ixsatix.travel.timeline.CalendarItemHolder;
import com.ixsatix.travel.utils.DateFormatter;
import com.dalretec.roadmap.data.mytrips.CalendarItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter that shows calendar events grouped under sticky day headers. Events
 * that already have a calendar item are dimmed and cannot be clicked.
 */
public final class EventListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The full source list. The filter always searches this list, so each new query starts from
	 * all events rather than from the previous result.
	 */
	private List<Event> events = null;
	/**
	 * Holds the same list as events until publishResults replaces it with a filtered copy.
	 */
	private List<Event> visibleEvents = null;

	EventFilter filter = new EventFilter();

	/**
	 * Keyed by calendar item external id and filled once in the constructor, so items added to the
	 * holder later are not seen until a new adapter is built.
	 */
	private HashMap<String, CalendarItem> calendarItemsById = new HashMap<String, CalendarItem>();

	OnEventClickListener itemClickListener;

	public interface OnEventClickListener {

		public void onEventClick(final Event event);
	}

	public EventListAdapter(Context context, List<Event> events) {
		this.context = context;
		this.events = events;
		this.visibleEvents = events;
		inflater = LayoutInflater.from(context);
		for (CalendarItem calendarItem : CalendarItemHolder.getInstance().calendarItems) {
			calendarItemsById.put(calendarItem.externalId, calendarItem);
		}
	}

	@Override
	public int getCount() {
		return visibleEvents.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleEvents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EventViewHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are cached in a holder tag to avoid findViewById on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(AppResources.Layout.list_item_event,
					null);
			holder = new EventViewHolder();

			holder.eventContainer = (View) convertView.findViewById(AppResources.Id.event_container);
			holder.title = (TextView) convertView.findViewById(AppResources.Id.name);
			holder.location = (TextView) convertView.findViewById(AppResources.Id.address);
			holder.dateTime = (TextView) convertView.findViewById(AppResources.Id.date);

			convertView.setTag(holder);
		}

		else {
			holder = (EventViewHolder) convertView.getTag();
		}

		final Event event = visibleEvents.get(position);
		holder.title.setText(event.title);

		if (TextUtils.isEmpty(event.eventLocation)) {
			holder.location.setVisibility(View.GONE);
		} else {
			holder.location.setVisibility(View.VISIBLE);
			holder.location.setText(event.eventLocation);
		}

		// All-day events are read in UTC, the zone the calendar provider stores their midnight
		// boundaries in. Timed events use the device default zone.
		LocalDateTime startDate = event.allDay ? new LocalDateTime(event.dTStart, DateTimeZone.UTC) : new LocalDateTime(event.dTStart);
		LocalDateTime endDate = event.allDay ? new LocalDateTime(event.dTend, DateTimeZone.UTC) : new LocalDateTime(event.dTend);
		if (event.allDay) {
			startDate = startDate.withTime(0, 0, 0, 0);
			// The end is exclusive, so stepping back one minute lands on the last real day. For an
			// event from midnight of day 5 to midnight of day 6, the end becomes 23:59 of day 5,
			// which is the same day as the start, so the row shows the all-day label. An end at
			// midnight of day 7 gives a range from day 5 to day 6.
			endDate = endDate.withTime(0, 0, 0, 0).minusMinutes(1);
			if (DateFormatter.isSameYearDay(startDate, endDate)) {
				holder.dateTime.setText(context
						.getString(AppResources.StringRes.all_day));
			} else {
				String start = DateFormatter.formatRelativeDay(context, startDate);
				String end = DateFormatter.formatRelativeDay(context, endDate);
				holder.dateTime.setText(start + " - " + end);
			}

		} else {
			String start = DateFormatter.formatTime(context, startDate);
			String end = DateFormatter.formatTime(context, endDate);
			holder.dateTime.setText(start + " - " + end);
		}
		// Calendar item keys are strings, so the numeric event id is turned into its decimal text
		// before the lookup.
		boolean alreadyAdded = calendarItemsById.containsKey(""+ event.id);

		// Set on every bind because a recycled row may have held another event. The listener
		// captures this event and its alreadyAdded flag.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!alreadyAdded)
					itemClickListener.onEventClick(event);
			}
		});

		// Both branches set alpha because a recycled row may still carry the dimming of an earlier
		// event.
		if(alreadyAdded)
		{
			holder.eventContainer.setAlpha(.5f);
		}
		else
		{
			holder.eventContainer.setAlpha(1f);
		}

		// Removing the listener keeps a recycled, dimmed row from jumping back to full opacity
		// when touched.
		if(alreadyAdded)
		{
			holder.eventContainer.setOnTouchListener(null);
		}
		else
		{
			holder.eventContainer.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_MOVE:
							// Handle pressed state
							v.setAlpha(.7f);
							break;
						default:
							// Reset to normal state
							v.setAlpha(1f);
					}
					// Returning false leaves the touch unconsumed, so the row's click listener
					// still fires.
					return false;
				}
			});
		}
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder headerHolder;
		Event event = visibleEvents.get(position);
		if (convertView == null) {
			headerHolder = new HeaderViewHolder();
			convertView = inflater.inflate(AppResources.Layout.list_item_event_header, parent, false);
			headerHolder.month = (TextView) convertView.findViewById(AppResources.Id.month);
			headerHolder.dayOfMonth = (TextView) convertView.findViewById(AppResources.Id.dayOfMonth);
			headerHolder.weekday = (TextView) convertView.findViewById(AppResources.Id.day);
			convertView.setTag(headerHolder);
		} else {
			headerHolder = (HeaderViewHolder) convertView.getTag();
		}

		char sectionChar = (char) getHeaderId(position);
		new StringBuilder().append(sectionChar);
		// Uses the same start-day conversion as getHeaderId, so the header text matches the day
		// its group is keyed on.
		LocalDateTime date = event.allDay ? new LocalDateTime(event.dTStart, DateTimeZone.UTC) : new LocalDateTime(event.dTStart);
		headerHolder.month.setText(DateTimeFormat.forPattern("MMMM").withZoneUTC().print(date));
		headerHolder.dayOfMonth.setText(date.getDayOfMonth() + "");
		headerHolder.weekday.setText(DateTimeFormat.forPattern("EEEE").withZoneUTC().print(date));
		return convertView;
	}

	static final class HeaderViewHolder {
		TextView month;
		TextView dayOfMonth;
		TextView weekday;
	}

	static final class EventViewHolder {
		View eventContainer;
		TextView title;
		TextView location;
		TextView dateTime;
	}

	@Override
	public long getHeaderId(int position) {
		Event event = visibleEvents.get(position);
		// Returns the day of year of the start, from 1 to 366. Adjacent events with the same value
		// share one sticky header.
		return (event.allDay ? new LocalDateTime(event.dTStart, DateTimeZone.UTC) : new LocalDateTime(event.dTStart)).getDayOfYear();
	}

	final class EventFilter extends Filter {

		@SuppressWarnings("unchecked")
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			// Both sides are lowercased, and a title is kept if it contains the text anywhere, not
			// only at the start. An empty constraint keeps every event.
			final String prefixStr = prefix.toString().toLowerCase();

			final FilterResults results = new FilterResults();
			final List<Event> localEvents = events;
			final int count = localEvents.size();
			final ArrayList<Event> newEventList = new ArrayList<Event>(count);

			for (int i = 0; i < count; i++) {

				if (localEvents.get(i).title.toLowerCase().contains(prefixStr)) {
					newEventList.add(localEvents.get(i));
				}
			}
			results.values = newEventList;
			results.count = newEventList.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {

			// Replacing visibleEvents and then notifying makes the list re-bind its rows and
			// headers from the new result.
			visibleEvents = (ArrayList<Event>) results.values;
			notifyDataSetChanged();
		}
	}
}
