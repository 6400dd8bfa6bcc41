/*
 * Turns a Rome2Rio search body into a Rome2RioSearchResponse with Gson, adding one adapter so that
 * Position values, which arrive as text, become objects. Empty input and Gson parse failures both
 * surface as JSONException.
 */
package com.dalretec.roadmap.data.rome2Rio;

import com.dalretec.roadmap.data.callbacks.ResponseParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * Parses a Rome2Rio search response; positions come as "lat,lng" text.
 */
public final class Rome2RioSearchParser implements ResponseParser<Rome2RioSearchResponse> {

    static final JsonDeserializer<Position> POSITION = new JsonDeserializer<Position>() {
        @Override
        public Position deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // For "52.37, 4.89" split gives "52.37" and " 4.89", and trim leaves 52.37 and 4.89.
            // Text with no comma makes parts[1] throw ArrayIndexOutOfBoundsException and a
            // non-number throws NumberFormatException; text such as "1,2,3" keeps the first two
            // values.
            String[] parts = json.getAsString().split(",");
            try {
                return new Position(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            } catch (RuntimeException e) {
                // Both of those are RuntimeExceptions, rewrapped as JsonParseException so the
                // caller below sees a single failure type.
                throw new JsonParseException("Bad position: " + json, e);
            }
        }
    };

    @Override
    public Rome2RioSearchResponse parseJSONResponse(String response) throws JSONException {
        // null and "" are rejected before Gson is asked, so an empty body always ends in this
        // exception instead of a null result.
        if (response == null || response.length() == 0) {
            throw new JSONException("Received empty body");
        }
        // A new Gson is built on each call; the adapter is bound to Position, so every Position
        // anywhere in the response tree goes through POSITION.
        Gson gson = new GsonBuilder().registerTypeAdapter(Position.class, POSITION).create();
        try {
            return gson.fromJson(response, Rome2RioSearchResponse.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            // The JsonParseException is printed here, and the JSONException thrown carries the
            // response text in its message.
            throw new JSONException("Unable to parse response: " + response);
        }
    }
}
