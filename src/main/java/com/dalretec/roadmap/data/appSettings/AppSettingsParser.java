/*
 * Parses the app-settings JSON into an AppSettings, filling each field in its own try block so
 * that a bad field does not lose the other one.
 */
package com.dalretec.roadmap.data.appSettings;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppSettingsParser implements ResponseParser {
	@Override
	public final Object parseJSONResponse(final String regionsData) throws JSONException {
		return parseAppSettings(regionsData);
	}
	
	private static AppSettings parseAppSettings(final String appSettingsData) throws JSONException {
		final AppSettings appSettings = new AppSettings();
		final JSONObject object = new JSONObject(appSettingsData);
		
		// A missing googleTrackerId is only logged and leaves the field null; only a body that is
		// not a JSON object makes the whole parse throw.
		try {
			appSettings.googleTrackerId = object.getString("googleTrackerId");
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		
		// The list is assigned only after every element is read, so a missing key or a failure
		// partway leaves emailTemplates null.
		try {
			final JSONArray array = object.getJSONArray("emailTemplates");
			final ArrayList<String> list = new ArrayList<>(array.length());
			
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
			
			appSettings.emailTemplates = list;
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		
		return appSettings;
	}
}
