/*
 * Maps a row of the calendar provider's calendars table; Entity.create fills only id, from the _ID
 * column, and skips the static uri.
 */
package com.ixsatix.travel.calendar.core;

import android.annotation.TargetApi;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;

import com.ixsatix.travel.calendar.core.FieldMapping.PhysicalType;

/**
 * Maps one row of the calendar provider's calendars table.
 */
@TargetApi(14)
public class Calendar extends Entity {

	@IgnoreMapping
	public static Uri uri = Calendars.CONTENT_URI;

	@FieldMapping(physicalType = PhysicalType.Long, columnName = Calendars._ID)
	public long id;
}
