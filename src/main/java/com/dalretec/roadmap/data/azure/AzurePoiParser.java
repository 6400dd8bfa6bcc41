/*
 * Converts a JSON array body into AzurePoi objects with Gson; an empty body or malformed JSON
 * becomes a JSONException, so callers see only one exception type.
 */
package com.dalretec.roadmap.data.azure;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.json.JSONException;

public final class AzurePoiParser implements ResponseParser<AzurePoi[]> {
	@Override
	public final AzurePoi[] parseJSONResponse(final String json) throws JSONException {
		return parsePois(json);
	}
	
	private static AzurePoi[] parsePois(final String poisData) throws JSONException {
		AzurePoi[] pois = null;
		
		if (poisData == null || poisData.length() == 0) {
			throw new JSONException("Received empty body");
		}
		
		final Gson gson = new GsonBuilder().create();
		
		try {
			// With the plain Gson built here, each JSON key fills the AzurePoi field of exactly
			// the same name.
			pois = gson.fromJson(poisData, AzurePoi[].class);
		} catch (final JsonSyntaxException e) {
			e.printStackTrace();
			throw new JSONException("Unable to parse response: " + poisData);
		}
		
		return pois;
	}
}
