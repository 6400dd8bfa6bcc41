package com.dalretec.roadmap.data.callbacks;

import org.json.JSONException;

/**
 * Turns a raw JSON response body into the typed value a request delivers.
 */
public interface ResponseParser<T> {

    /**
     * Parses a string response into a specific object
     * @param response The JSON response from the server
     * @return The parsed object
     * @throws JSONException if there's a problem parsing the response
     */
    public T parseJSONResponse(String response) throws JSONException;
}
