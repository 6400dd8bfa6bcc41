package com.ixsatix.travel.calendar.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Queries a content provider and hands the rows on as entities.
 */
public abstract class AbstractProvider {

	private final Context context;

	protected AbstractProvider(Context context) {
		this.context = context;
	}

	protected <T extends Entity> Data<T> getContentTableData(Uri uri, Class<T> cls) {
		// Null selection and sort order: all rows, in the provider's own order. The null
		// projection in the call below selects every column.
		return getContentTableData(uri, null, null, null, cls);
	}

	protected <T extends Entity> Data<T> getContentTableData(Uri uri, String selection,
			String[] selectionArgs, String sortOrder, Class<T> cls) {
		Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, sortOrder);
		// The cursor, which may be null, passes to Data without being closed here.
		return new Data<T>(cursor, cls);
	}

	/** The first row of the query, or null when it has none. */
	protected <T extends Entity> T getContentRowData(Uri uri, String selection,
			String[] selectionArgs, String sortOrder, Class<T> cls) {
		Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, sortOrder);
		if (cursor == null) {
			return null;
		}
		try {
			// Rows after the first are ignored. The cursor is closed even if mapping throws.
			return cursor.moveToFirst() ? Entity.create(cursor, cls) : null;
		} finally {
			cursor.close();
		}
	}
}
