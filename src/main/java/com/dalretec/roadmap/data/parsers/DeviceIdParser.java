/*
 * Parses a JSON object response and returns its deviceId string; a malformed body or a missing or
 * non-string deviceId key throws JSONException.
 */
package com.dalretec.roadmap.data.parsers;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceIdParser implements ResponseParser {

    @Override
    public Object parseJSONResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);

        return json.getString("deviceId");
    }

}
