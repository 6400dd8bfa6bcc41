/*
 * Maps one row of the calendar provider's attendees table. Each annotated field names its column
 * and storage type for the entity mapping to fill.
 */
package com.ixsatix.travel.calendar.core;

import android.annotation.TargetApi;
import android.net.Uri;
import android.provider.CalendarContract.Attendees;

import com.ixsatix.travel.calendar.core.FieldMapping.PhysicalType;

@TargetApi(14)
public class Attendee extends Entity {

	/**
	 * Excluded from column mapping. This is the content URI that attendee queries run against.
	 */
	@IgnoreMapping
	public static Uri uri = Attendees.CONTENT_URI;

	@FieldMapping(physicalType = PhysicalType.Long, columnName = Attendees._ID)
	public long id;

	@FieldMapping(physicalType = PhysicalType.String, columnName = Attendees.ATTENDEE_EMAIL)
	public String email;

	@FieldMapping(physicalType = PhysicalType.String, columnName = Attendees.ATTENDEE_NAME)
	public String name;

	@FieldMapping(physicalType = PhysicalType.Int, columnName = Attendees.ATTENDEE_RELATIONSHIP)
	public int relationship;

	@FieldMapping(physicalType = PhysicalType.String, columnName = Attendees.ATTENDEE_STATUS)
	public String status;

	/**
	 * Links the attendee to the events row with this id.
	 */
	@FieldMapping(physicalType = PhysicalType.Long, columnName = Attendees.EVENT_ID)
	public long eventId;

	@FieldMapping(physicalType = PhysicalType.Int, columnName = Attendees.ATTENDEE_TYPE)
	public int type;
}
