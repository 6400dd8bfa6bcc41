package com.dalretec.roadmap.data.country;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.ResourceIds;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Helps with using the embedded SQLite country database. This checks
 * whether the database is up to date when constructed, and updates it if not.
 * It also contains methods for querying the database
 */
public final class CountryDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Resource id of the database file to use.
	 */
	private static int countryCodesResourceId;
	private final Context context;
	private SQLiteDatabase database;

	/**
	 * Get which country codes resource to use.
	 * 
	 * @return name of resource in the file name format e.g. countrycodes_en
	 */
	public static String selectCountryCodesResource(Context context) {
		Resources res = context.getResources();
		String language = "countrycodes_" + Locale.getDefault().getLanguage();
		String packageName = context.getApplicationContext().getPackageName();
		countryCodesResourceId = res.getIdentifier(packageName + ":raw/"
				+ language, null, null);
		// getIdentifier returns 0 when no raw resource exists for the device language, so the
		// English database is used instead.
		if (countryCodesResourceId == 0) {
			language = "countrycodes_en";
			countryCodesResourceId = res.getIdentifier(packageName
					+ ":raw/countrycodes_en", null, null);
		}
		return language;
	}

	private String databaseName;

	private String databasePath;

	public CountryDatabaseHelper(Activity activity, String name) {
		// The SQLiteOpenHelper version 3 is unrelated to the resource version stored in
		// preferences; onCreate and onUpgrade do nothing.
		super(activity, name, null, 3);
		this.context = activity;
		this.databaseName = name;
		this.databasePath = activity.getDatabasePath(name).getParent()
				+ "/";

		if (!isDatabaseUpToDate(activity)) {
			// Database is missing or outdated, copy it there now.
			getReadableDatabase();
			try {
				// countryCodesResourceId must already be set by selectCountryCodesResource; if it
				// is still 0, openRawResource fails.
				copyDatabase();
				PreferencesManager manager = new PreferencesManager(activity,
						activity.getApplication());
				int version = Integer.parseInt(activity.getResources()
						.getString(
								ResourceIds.StringIds.DB_COUNTRY_CODES_VERSION));
				// The version is saved only after a successful copy, so a failed copy is tried
				// again on the next construction.
				manager.editor.putInt("dbCountryCodesVersion", version);
				manager.editor.commit();
			} catch (IOException e) {
				// The IOException cause is dropped, so the stack trace does not show which I/O
				// step failed.
				throw new RuntimeException();
			}
		}
	}

	private boolean isDatabaseUpToDate(Activity activity) {
		boolean retval = false;
		try {
			openDatabase();
		} catch (SQLiteException e) {
			Log.i("mPower", "Database doesn't exist, yet...");
		}
		if (database != null) {
			// Check for updates
			PreferencesManager manager = new PreferencesManager(activity,
					activity.getApplication());
			// The default 0 means a database that exists but was never recorded is treated as
			// outdated and copied again.
			int version = manager.prefs.getInt("dbCountryCodesVersion", 0);
			int newVersion = Integer.parseInt(activity.getResources()
					.getString(
							ResourceIds.StringIds.DB_COUNTRY_CODES_VERSION));
			if (version == newVersion) {
				retval = true;
			}
			close();
		}
		return retval;
	}

	/**
	 * Copies the database from the raw resource into the databases folder,
	 * from where it can be accessed and handled. This is done by transferring
	 * byte stream.
	 * */
	private void copyDatabase() throws IOException {

		// Open the raw resource db as the input stream
		InputStream myInput = context.getResources().openRawResource(
				countryCodesResourceId);

		// Path to the just created empty db
		String outFileName = databasePath + databaseName;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which stops the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	private void openDatabase() {
		// Read-only, so the copied file is never modified by this helper.
		database = SQLiteDatabase.openDatabase(databasePath + databaseName,
				null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Query the database for all countries.
	 * 
	 * @return array of country data.
	 */
	public final Country[] getCountries() {
		openDatabase();
		Cursor cursor = database.query("countryCodes", null, null, null, null,
				null, "country");
		// The array is sized from the row count, and each cursor position is used as the array
		// index.
		Country[] results = new Country[cursor.getCount()];
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
            int idx = cursor.getPosition();
            results[idx] = new Country();
            results[idx].countryName = cursor.getString(cursor.getColumnIndex("country"));
            results[idx].countryCode = cursor.getString(cursor.getColumnIndex("countryCode"));
            results[idx].prefix = cursor.getInt(cursor.getColumnIndex("prefix"));
			cursor.moveToNext();
		}
		cursor.close();
		// Each query opens and closes its own connection, so Country objects stay valid after the
		// database is closed.
		close();
		return results;
	}
	
	@Override
	public final synchronized void close() {
		if (database != null) {
			database.close();
		}

		super.close();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
