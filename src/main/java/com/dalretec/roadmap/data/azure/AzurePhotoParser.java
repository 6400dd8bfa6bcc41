/*
 * Converts a JSON array body into AzurePhoto objects with Gson and turns an empty body or a syntax
 * error into a JSONException.
 */
package com.dalretec.roadmap.data.azure;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.json.JSONException;

public final class AzurePhotoParser implements ResponseParser<AzurePhoto[]> {
	@Override
	public final AzurePhoto[] parseJSONResponse(final String json) throws JSONException {
		return parsePhotos(json);
	}
	
	private static AzurePhoto[] parsePhotos(final String photosData) throws JSONException {
		AzurePhoto[] photos = null;
		
		if (photosData == null || photosData.length() == 0) {
			throw new JSONException("Received empty body");
		}
		
		final Gson gson = new GsonBuilder().create();
		
		try {
			// Keys map through the @SerializedName names on AzurePhoto; a body of [] yields an
			// empty array, not an exception.
			photos = gson.fromJson(photosData, AzurePhoto[].class);
		} catch (final JsonSyntaxException e) {
			e.printStackTrace();
			throw new JSONException("Unable to parse response: " + photosData);
		}
		
		return photos;
	}
}
