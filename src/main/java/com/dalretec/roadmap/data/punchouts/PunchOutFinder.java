package com.dalretec.roadmap.data.punchouts;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Looks up one punch out by exact name, reloading and parsing the asset file on each lookup.
 */
public final class PunchOutFinder {
    /**
     * Finds a particular punch out given its name
     * @param context A context for reading the assets
     * @param name The name of the punch out in the file
     * @return A PunchOut instance, or null if none matches
     */
    public static PunchOut getPunchOut(Context context, String name) {
        // A null name never matches, so the file is not read at all.
        if (name == null) {
            return null;
        }

        PunchOutLoader loader = new PunchOutLoader(context);

        ArrayList<PunchOut> punchOuts = null;

        try {
            punchOuts = loader.getAll();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (punchOuts != null) {
            for (PunchOut punchOut : punchOuts) {
                // Entries with an empty name are skipped, and the first exact, case-sensitive
                // match wins.
                if (!punchOut.getName().isEmpty() && punchOut.getName().equals(name)) {
                    return punchOut;
                }
            }
        }

        return null;
    }
}
