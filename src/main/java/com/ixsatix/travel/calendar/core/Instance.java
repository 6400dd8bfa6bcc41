/*
 * Holds one row of the calendar provider's Instances table. Each annotated field pairs a public
 * value with a provider column and the physical type used for that column, while the static
 * content URI carries the ignore marker so the mapping skips it.
 */
package com.ixsatix.travel.calendar.core;

import android.annotation.TargetApi;
import android.net.Uri;
import android.provider.CalendarContract.Instances;

/**
 * Internal representation of a calendar item's instance.
 */
@TargetApi(14)
public class Instance extends Entity {

    @FieldMapping(columnName = Instances._ID, physicalType = FieldMapping.PhysicalType.Long)
    public long id;
    @FieldMapping(columnName = Instances.BEGIN, physicalType = FieldMapping.PhysicalType.Long)
    public long begin;
    @FieldMapping(columnName = Instances.END, physicalType = FieldMapping.PhysicalType.Long)
    public long end;
    /**
     * The day and minute columns declare an Int physical type, although the Java fields that hold
     * them are long.
     */
    @FieldMapping(columnName = Instances.END_DAY, physicalType = FieldMapping.PhysicalType.Int)
    public long endDay;
    @FieldMapping(columnName = Instances.END_MINUTE, physicalType = FieldMapping.PhysicalType.Int)
    public long endMinute;
    @FieldMapping(columnName = Instances.EVENT_ID, physicalType = FieldMapping.PhysicalType.Long)
    public long eventId;
    @FieldMapping(columnName = Instances.START_DAY, physicalType = FieldMapping.PhysicalType.Int)
    public long startDay;
    @FieldMapping(columnName = Instances.START_MINUTE, physicalType = FieldMapping.PhysicalType.Int)
    public long startMinute;

    /**
     * The static URI is excluded from column mapping; it names the provider table and is not a
     * value of any row.
     */
    @IgnoreMapping
    public static Uri
            uri = Instances.CONTENT_URI;
}
