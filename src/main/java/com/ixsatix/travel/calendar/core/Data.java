/*
 * Wraps a query cursor and maps its rows into entities of one class through Entity.create.
 */
package com.ixsatix.travel.calendar.core;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class Data<T extends Entity> {

	private Cursor mCursor;
	private final Class<T> mCls;

	public Data(Cursor cursor, Class<T> cls) {
		mCursor = cursor;
		mCls = cls;
	}

	public List<T> getList() {
		List<T> list = new ArrayList<T>();
		// A null cursor yields an empty list. Otherwise the cursor is read to its end and closed
		// even if mapping throws, so it supports a single pass.
		if (mCursor != null) {
			try {
				while (mCursor.moveToNext()) {
					list.add(Entity.create(mCursor, mCls));
				}
			} finally {
				mCursor.close();
			}
		}
		return list;
	}

	public Cursor getCursor() {
		return mCursor;
	}

	public T fromCursor(Cursor cursor) {
		return Entity.create(cursor, mCls);
	}

	public T fromCursor(Cursor cursor, String... columns) {
		return Entity.create(cursor, mCls, columns);
	}
}
