package com.dalretec.roadmap.data.rome2Rio;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a Rome2Rio autocomplete response into the long names of the places it suggests, one per
 * line.
 */
public final class AutocompleteParser implements ResponseParser<String> {
    @Override
    public String parseJSONResponse(String response) throws JSONException {
        JSONArray places = new JSONObject(response).getJSONArray("places");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < places.length(); i++) {
            // The separator goes only between names. One place gives no newline, and an empty
            // "places" array gives an empty string.
            if (i > 0) {
                names.append('\n');
            }
            // getString throws JSONException when a place lacks "longName", which fails the whole
            // response rather than skipping that place.
            names.append(places.getJSONObject(i).getString("longName"));
        }
        return names.toString();
    }
}
