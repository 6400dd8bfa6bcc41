package com.ixsatix.travel.calendar.core;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the rows read from a content provider. create fills each field annotated with
 * FieldMapping from its column of the cursor's current row; fields marked IgnoreMapping, and
 * columns the cursor lacks, are skipped. Given columns limit the mapping to those columns.
 */
public abstract class Entity {

	public static <T extends Entity> T create(Cursor cursor, Class<T> cls, String... columns) {
		List<String> only = Arrays.asList(columns);
		try {
			// cls needs an accessible no-argument constructor. Otherwise the failure is rethrown
			// as IllegalArgumentException.
			T entity = cls.newInstance();
			// getFields returns public fields only, inherited ones included. Non-public fields are
			// never mapped.
			for (Field field : cls.getFields()) {
				FieldMapping mapping = field.getAnnotation(FieldMapping.class);
				if (mapping == null || field.isAnnotationPresent(IgnoreMapping.class)
						|| Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				int index = cursor.getColumnIndex(mapping.columnName());
				if (index < 0 || (!only.isEmpty() && !only.contains(mapping.columnName()))) {
					continue;
				}
				// The field's type must accept the value read. A mismatch makes field.set throw.
				switch (mapping.physicalType()) {
				case Long:
					field.set(entity, cursor.getLong(index));
					break;
				case Int:
					field.set(entity, cursor.getInt(index));
					break;
				case String:
					field.set(entity, cursor.getString(index));
					break;
				case Boolean:
					// Any non-zero integer counts as true.
					field.set(entity, cursor.getInt(index) != 0);
					break;
				}
			}
			return entity;
		} catch (InstantiationException e) {
			throw new IllegalArgumentException(cls.getName(), e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(cls.getName(), e);
		}
	}
}
