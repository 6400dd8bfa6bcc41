/*
 * Opens the app-private preferences file defaultPreferences and exposes one shared editor, whose
 * changes persist only after a commit or apply.
 */
package com.dalretec.travel.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesStore {

    private SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferencesStore(Context context) {
        preferences = context.getSharedPreferences("defaultPreferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
