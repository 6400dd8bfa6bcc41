/*
 * reads one named string field out of a JSON object text, giving null when no field name was set.
 */
package com.dalretec.roadmap.data;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseParser implements ResponseParser {
    private String fieldName;

    public JsonResponseParser(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public final Object parseJSONResponse(String responseData) throws JSONException {
        // a null name skips parsing entirely; a missing field or malformed text throws
        // JSONException instead.
        if (fieldName != null) {
            JSONObject jsonObject = new JSONObject(responseData);
            return jsonObject.getString(fieldName);
        }
        return null;
    }
}
