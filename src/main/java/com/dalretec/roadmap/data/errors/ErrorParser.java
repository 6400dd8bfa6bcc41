/*
 * Turns an error response body into an ErrorResult: parse reads the text as JSON, using an empty
 * object when it is not valid JSON. findErrorArray searches the object tree depth-first for the
 * first usable "errors" value, and buildResult collects each entry's description and code. When no
 * description is found, a localized message chosen by whether the device is connected is
 * substituted, so the result always carries at least one description.
 */
package com.dalretec.roadmap.data.errors;

import android.content.Context;

import com.dalretec.roadmap.data.ResourceIds;
import com.dalretec.roadmap.data.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorParser {
	public static ErrorResult parse(String errorBody, Context appContext) {
		JSONObject json;

		try {
			json = new JSONObject(errorBody);
		} catch (JSONException e) {
			e.printStackTrace();

			json = new JSONObject();
		}
		
		return buildResult(json, appContext);
	}

	/**
	 * Entries without a "description" are skipped whole, so codes holds at most as many items as
	 * descriptions and the two lists need not line up by index.
	 */
	private static ErrorResult buildResult(JSONObject json, Context appContext) {
		ArrayList<String> descriptions = new ArrayList<String>();
		ArrayList<String> codes = new ArrayList<String>();
		JSONArray errors = null;

		try {
			errors = findErrorArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (errors != null) {
			JSONArray errorData;

			try {
				// Handles a nested row such as {"errors":[[{"description":"x"}]]}: the inner array
				// is used when it is non-empty; when it is empty or the first element is not an
				// array, the outer array itself is read.
				errorData = errors.getJSONArray(0);

				if (errorData.length() <= 0) {// 0 is not index but rather a row
					errorData = errors;
				}
			} catch (JSONException e) {
				e.printStackTrace();

				errorData = errors;
			}

			for (int i = 0; i < errorData.length(); i++) {
				try {
					JSONObject error = errorData.getJSONObject(i);

					descriptions.add(error.getString("description"));

					if (error.has("code")) {
						codes.add(error.getString("code"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		String errorName;

		if (descriptions.size() <= 0) {
			if (NetworkUtils.isConnected(appContext)) {
				descriptions.add(appContext.getString(ResourceIds.StringIds.SERVER_ERROR));

				errorName = "Amadeus Service Fail";
			} else {
				descriptions.add(appContext.getString(ResourceIds.StringIds.NO_CONNECTION));

				errorName = "Internal App Fail";
			}
		} else {
			errorName = "Amadeus Error Message";
		}
		
		return new ErrorResult(errorName, codes, descriptions, appContext);
	}

	private static JSONArray findErrorArray(JSONObject json) throws JSONException {
		JSONArray errors = null;

		Iterator<String> keys = json.keys();

		while (keys.hasNext()) {
			String key = keys.next();
			
			// This tests the current object rather than the key, so on a level that has "errors"
			// the answer is settled on the first pass; an "errors" value that is neither array nor
			// object yields null and no sibling on that level is searched.
			if (json.has("errors")) {
				errors = json.optJSONArray("errors");

				if (errors == null) {// For some reason errors can be a
															// JSONArray or JSONObject
					JSONObject singleError = json.optJSONObject("errors");

					if (singleError != null) {
						errors = new JSONArray();
						errors.put(singleError);
					}
				}

				if (errors != null) {
					return errors;
				}
			} else {
				// Values that are not objects make getJSONObject throw, which is caught so the
				// loop moves on to the next key.
				try {
					// The first branch that yields a match ends the search.
					errors = findErrorArray(json.getJSONObject(key));

					if (errors != null) {
						return errors;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return errors;
	}
}
