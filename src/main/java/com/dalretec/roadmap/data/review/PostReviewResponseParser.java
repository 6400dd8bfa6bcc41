/*
 * Parses a post-review reply into a PostReviewResponse with a default Gson. It throws
 * JSONException for a null or empty body or for malformed JSON, so callers see a single exception
 * type.
 */
package com.dalretec.roadmap.data.review;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.json.JSONException;

public final class PostReviewResponseParser implements ResponseParser {
    @Override
    public Object parseJSONResponse(String responseBody) throws JSONException {
        return parsePostResponse(responseBody);
    }

    private static PostReviewResponse parsePostResponse(String responseBody) throws JSONException {
        if (responseBody == null || responseBody.length() == 0) {
            throw new JSONException("Received empty body");
        }
        PostReviewResponse response;
        // parse response using Gson
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        try {
            response =  gson.fromJson(responseBody, PostReviewResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // The unchecked Gson error becomes the checked JSONException that ResponseParser's
            // method declares. The message includes the full body text.
            throw new JSONException("Unable to parse response: " + responseBody);
        }
        return response;
    }
}
