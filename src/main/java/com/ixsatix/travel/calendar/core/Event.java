/*
 * Maps a row of the calendar provider's events table into public fields that Entity.create fills
 * by column name. Events order by their start time alone.
 */
package com.ixsatix.travel.calendar.core;

import android.annotation.TargetApi;
import android.net.Uri;
import android.provider.CalendarContract.Events;

import com.ixsatix.travel.calendar.core.FieldMapping.PhysicalType;

/**
 * Maps one row of the calendar provider's events table. Events sort by their start.
 */
@TargetApi(14)
public class Event extends Entity implements Comparable<Event> {

	@IgnoreMapping
	public static Uri uri = Events.CONTENT_URI;

	@FieldMapping(physicalType = PhysicalType.Long, columnName = Events._ID)
	public long id;

	@FieldMapping(physicalType = PhysicalType.String, columnName = Events.TITLE)
	public String title;

	@FieldMapping(physicalType = PhysicalType.String, columnName = Events.EVENT_LOCATION)
	public String eventLocation;

	@FieldMapping(physicalType = PhysicalType.Long, columnName = Events.DTSTART)
	public long dTStart;

	@FieldMapping(physicalType = PhysicalType.Long, columnName = Events.DTEND)
	public long dTend;

	/**
	 * ALL_DAY is read as an int, and any nonzero value becomes true.
	 */
	@FieldMapping(physicalType = PhysicalType.Boolean, columnName = Events.ALL_DAY)
	public boolean allDay;

	@Override
	public int compareTo(Event another) {
		// Comparing with < and == avoids subtraction, so extreme start values cannot overflow;
		// events with equal starts compare as 0 whatever their titles.
		return dTStart < another.dTStart ? -1 : (dTStart == another.dTStart ? 0 : 1);
	}
}
