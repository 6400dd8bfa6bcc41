/*
 * Reads the bundled punchouts.json asset into a string and deserializes it with Gson into a list
 * of PunchOut objects. getAll drives the flow and calls the asset reader first. Gson syntax errors
 * are rethrown as JSONException carrying the raw asset text.
 */
package com.dalretec.roadmap.data.punchouts;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

public final class PunchOutLoader {
    private final static String filepath = "punchouts.json";
    private Context context;

    public PunchOutLoader(Context context) {
        this.context = context;
    }

    public ArrayList<PunchOut> getAll() throws JSONException {
        Gson gson = new GsonBuilder().create();
        String json = loadJSONFromAsset();

        PunchOut[] results;

        try {
            results = gson.fromJson(json, PunchOut[].class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();

            // Wraps the Gson failure and embeds the full asset text in the message.
            throw new JSONException("Unable to parse response: " + json);
        }

        return new ArrayList<PunchOut>(Arrays.asList(results));
    }

    /**
     * Loads the JSON string
     * @return A JSON string representing the offline punch outs
     */
    private String loadJSONFromAsset() {
        String json = null;

        try {
            InputStream inputStream = context.getAssets().open(filepath);

            // Sizes the buffer from available() and decodes its bytes as UTF-8 below.
            int inputSize = inputStream.available();
            byte[] buffer = new byte[inputSize];

            inputStream.read(buffer);

            inputStream.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns null when opening or reading the asset throws IOException.
        return json;
    }
}
