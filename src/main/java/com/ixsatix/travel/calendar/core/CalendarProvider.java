/*
 * Queries the Android calendar provider for calendars, events, instances and attendees, and
 * returns Data wrappers or single mapped entities. Filtered lookups build a parenthesised where
 * clause with a ? placeholder and pass the id as a string argument. The two list methods build on
 * these lookups. One walks every calendar's events and keeps those with future starts. The other
 * expands the occurrences in a fixed window into events.
 */
package com.ixsatix.travel.calendar.core;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDateTime;

@TargetApi(14)
public class CalendarProvider extends AbstractProvider {

	public CalendarProvider(Context context) {
		super(context);
	}

	public Data<Calendar> getCalendars() {
		return this.getContentTableData(Calendar.uri,
				Calendar.class);
	}

	public Calendar getCalendar(long calendarId) {
		String where = "(" + Calendars._ID + " = ?)";
		String[] params = { String.valueOf(calendarId) };
		return this.getContentRowData(Calendar.uri, where,
				params, null, Calendar.class);
	}

	public Data<Event> getEvents(long calendarId) {
		String where = "(" + Events.CALENDAR_ID + " = ?)";
		String[] params = { String.valueOf(calendarId) };
		return this.getContentTableData(Event.uri, where, params,
				null, Event.class);
	}

	public List<Event> getAllEvents() {
		List<Event> events = new ArrayList<Event>();
		for (Calendar calendar : getCalendars().getList()) {
			for (Event event : getEvents(calendar.id).getList()) {
				// Keeps only events whose stored start, read in the default zone, is after now.
				// Collections.sort then orders them by Event's natural ordering.
				if(new LocalDateTime(event.dTStart).isAfter(LocalDateTime.now()))
					events.add(event);
			}
		}

		Collections.sort(events);
		return events;

	}

	public List<Event> getAllInstanceEvents() {
		// The window runs from now to 180 days later, in epoch milliseconds.
		long startOfWeek = LocalDateTime.now().toDateTime().getMillis();
		long endOfWeek = LocalDateTime.now().toDateTime().plusDays(180).getMillis();
		List<Instance> instances = getInstances(startOfWeek, endOfWeek).getList();
		List<Event> events = new ArrayList<Event>();
		for(Instance instance : instances)
		{
			// Each occurrence fetches its event by id in a separate query, then overwrites the
			// event's start and end with the occurrence's times. A recurring event therefore
			// appears once for each occurrence in the window.
			Event event = getEvent(instance.eventId);
			event.dTStart = instance.begin;
			event.dTend = instance.end;
			events.add(event);
		}
		Collections.sort(events);
		return events;
	}

	public Event getEvent(long eventId) {
		String where = "(" + Events._ID + " = ?)";
		String[] params = { String.valueOf(eventId) };
		return this.getContentRowData(Event.uri, where, params,
				null, Event.class);
	}

	public Data<Instance> getInstances(long start, long end) {
		Uri.Builder builder = Instance.uri.buildUpon();
		// The instances URI takes the window's begin and end as two path segments, with begin
		// first.
		ContentUris.appendId(builder, start);
		ContentUris.appendId(builder, end);
		return this.getContentTableData(builder.build(), Instance.class);
	}

	public Data<Instance> getInstances(long eventId, long start, long end) {
		String where = "(" + Instances.EVENT_ID + " = ?)";
		String[] params = { String.valueOf(eventId) };
		Uri.Builder builder = Instance.uri.buildUpon();
		ContentUris.appendId(builder, start);
		ContentUris.appendId(builder, end);
		return this.getContentTableData(builder.build(), where, params, null,
				Instance.class);
	}

	public Data<Attendee> getAttendees(long eventId) {
		String where = "(" + Attendees.EVENT_ID + "=?)";
		String[] params = { Long.toString(eventId) };
		return this.getContentTableData(Attendee.uri, where, params, null,
				Attendee.class);
	}
}
