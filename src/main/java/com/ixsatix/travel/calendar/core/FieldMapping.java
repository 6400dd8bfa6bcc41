package com.ixsatix.travel.calendar.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field to the physical DB column it is read from, and tells how the column is read.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMapping {

	// Must equal a cursor column name. Entity.create skips names the cursor lacks.
	String columnName();

	// Selects which Cursor getter reads the column.
	PhysicalType physicalType();

	enum PhysicalType {
		Long, Int, String, Boolean
	}
}
