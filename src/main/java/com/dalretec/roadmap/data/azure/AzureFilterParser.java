/*
 * Converts a JSON array body into AzureFilter objects with Gson and reports every failure as
 * JSONException, so callers handle one exception type.
 */
package com.dalretec.roadmap.data.azure;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.json.JSONException;

public final class AzureFilterParser implements ResponseParser<AzureFilter[]> {
	@Override
	public final AzureFilter[] parseJSONResponse(final String json) throws JSONException {
		return parseFilters(json);
	}
	
	private static AzureFilter[] parseFilters(final String filtersData) throws JSONException {
		AzureFilter[] filters = null;
		
		// Gson returns null for an empty string rather than failing, so an empty body is rejected
		// here.
		if (filtersData == null || filtersData.length() == 0) {
			throw new JSONException("Received empty body");
		}
		
		final Gson gson = new GsonBuilder().create();
		
		try {
			filters = gson.fromJson(filtersData, AzureFilter[].class);
		} catch (final JsonSyntaxException e) {
			e.printStackTrace();
			// The message carries the whole body to show what arrived.
			throw new JSONException("Unable to parse response: " + filtersData);
		}

		return filters;
	}
}
