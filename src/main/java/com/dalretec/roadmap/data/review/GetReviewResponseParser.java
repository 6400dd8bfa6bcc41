/*
 * Turns a review response body into a GetReviewResponse through the ResponseParser interface. It
 * rejects a null or empty body and builds a Gson with a custom deserializer for Joda
 * LocalDateTime. Any Gson syntax error becomes a JSONException that carries the body text. Dates
 * are read with the pattern yyyy-MM-dd'T'HH:mm:ssZ, and a value that does not match becomes null
 * instead of failing the whole parse.
 */
package com.dalretec.roadmap.data.review;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.dalretec.roadmap.data.callbacks.ResponseParser;

import java.lang.reflect.Type;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;

/**
 * Processes the response for getting new score for a review
 *
 */
public final class GetReviewResponseParser implements ResponseParser {
    @Override
    public Object parseJSONResponse(String responseBody) throws JSONException {
        return parseResponse(responseBody);
    }

    private GetReviewResponse parseResponse(String responseBody) throws JSONException {
        // An empty body counts as an error here, not as an empty response.
        if (responseBody == null || responseBody.length() == 0) {
            throw new JSONException("Received empty body");
        }
        GetReviewResponse response;
        // parse response using Gson
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Without this adapter Gson could not turn the date strings into LocalDateTime fields. A
        // fresh Gson is built on every call.
        gsonBuilder.registerTypeAdapter(LocalDateTime.class, new LocalDateTimeDeserializer());
        Gson gson = gsonBuilder.create();
        try {
            response =  gson.fromJson(responseBody, GetReviewResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Gson's unchecked error is wrapped in the checked JSONException that this method
            // declares.
            throw new JSONException("Unable to parse response: " + responseBody);
        }
        return response;
    }

    /**
     * Creates its formatter on the first date it meets and reuses it for later dates in the same
     * parse.
     */
    private final class LocalDateTimeDeserializer implements JsonDeserializer {
        private DateTimeFormatter formatter;

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return parseDateTime(json);
        }

        private LocalDateTime parseDateTime(JsonElement json) {
            LocalDateTime _dateTime = null;
            if (json != null) {
                if (formatter == null) {
                    // Z accepts an offset such as +0200, but parseLocalDateTime discards it. A
                    // time of 10:00:00 with offset +0200 therefore yields 10:00, not a time
                    // shifted into another zone.
                    formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                }
                String dateTime = json.getAsString();
                try {
                    _dateTime = formatter.parseLocalDateTime(dateTime);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            return _dateTime;
        }
    }
}
