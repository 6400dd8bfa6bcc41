/*
 * Turns a JSON object body into an About whose text comes from the "Text" key; a body that is not
 * a JSON object, or that lacks that key, fails with JSONException.
 */
package com.dalretec.roadmap.data.about;

import android.content.Context;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class AboutParser implements ResponseParser {
	@Override
	public final Object parseJSONResponse(final String json) throws JSONException {
		final JSONObject data = new JSONObject(json);
		final About about = new About();
		final String fieldText = data.getString("Text");
		about.text = fieldText;
		return about;
	}
	
	private Context context;
	
	public AboutParser(final Context context) {
		this.context = context;
	}
}
