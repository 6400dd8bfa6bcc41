/*
 * gives the app one SharedPreferences store and one shared editor, preferring an encrypted store
 * and falling back to a plain one. On API 18 and later the constructor gets a secret from
 * KeyStoreHelper, caches it in a static field, and wraps the encrypted file with
 * SecureSharedPreferences. If no secret can be had, or on older devices, the plain file is used
 * and encrypted stays false. The typed getters read through prefs, and the setters write through
 * editor and commit at once.
 */
package com.dalretec.roadmap.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dalretec.roadmap.data.country.Country;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import secure.storage.lib.core.prefs.SecureSharedPreferences;
import secure.storage.lib.core.prefs.SharedPrefsBuilder;

public final class PreferencesManager {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public boolean encrypted;
    /**
     * static, so once a non-empty secret is fetched, every later instance in the process reuses it
     * without reading the key file again.
     */
    private static String encryptionSecret;
    private Context context;

    private SharedPreferences openEncryptedPreferences(Application application) {
        // errors from key retrieval are only logged, which leaves the secret empty so the plain
        // store is chosen below.
        if (TextUtils.isEmpty(encryptionSecret)) {
            try {
                encryptionSecret = new KeyStoreHelper(application, context.getPackageName()).getEncodedKey();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        SharedPreferences encryptedPrefs;
        if (!TextUtils.isEmpty(encryptionSecret)) {
            SharedPrefsBuilder builder = new SharedPrefsBuilder();
            builder.context = application;
            builder.encryptValues = true;
            builder.encryptKeys = true;
            builder.prefsName = "roadmapPreferencesEnc";
            builder.secret = encryptionSecret;
            // mode 0 is Context.MODE_PRIVATE, the same mode the plain store opens with.
            encryptedPrefs = builder.context.getSharedPreferences(builder.prefsName, 0);
            if (builder.encryptValues || builder.encryptKeys) {
                SecureSharedPreferences securePrefs =
                        new SecureSharedPreferences(builder.context, encryptedPrefs, builder.encryptKeys);
                if (!TextUtils.isEmpty(builder.secret)) {
                    SecureSharedPreferences.setSecret(builder.secret);
                    encryptedPrefs = securePrefs;
                } else {
                    Log.d("SharedPrefsBuilder", "secret is empty");
                    encryptedPrefs = securePrefs;
                }
            }
            encrypted = true;
        } else {
            encryptedPrefs = openPlainPreferences();
        }
        return encryptedPrefs;
    }

    public final SharedPreferences openPlainPreferences() {
        return context.getSharedPreferences("roadmapPreferences", Context.MODE_PRIVATE);
    }

    public final void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored before the call returns.
        editor.commit();
    }

    public final String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public final void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * if reading all entries throws at runtime, an empty map is returned instead of failing the
     * caller.
     */
    public final Map<String, ?> getAll() {
        Map<String, ?> all = new HashMap<String, Object>();
        try {
            all = prefs.getAll();
        } catch (RuntimeException ex) { } // fail gracefully
        return all;
    }

    public final void removePreference(String key) {
        // only stages the removal on the shared editor; it reaches storage at the next commit made
        // by putString, putBoolean or clearDeletedTripIds.
        editor.remove(key);
    }

    public final String getLoginToken() {
        return getString("loginToken", "");
    }

    public final boolean isLoggedIn() {
        // the token defaults to an empty string and needs a length of at least two, so both "" and
        // a one-character token count as logged out.
        return getLoginToken().length() > 1;
    }

    public final Set<String> getDeletedTripIds() {
        // null when the set was never stored; since the constructor removes an empty stored set,
        // callers then see null rather than an empty set.
        return prefs.getStringSet("myTripDeletedIDs", null);
    }

    public final void clearDeletedTripIds() {
        editor.remove("myTripDeletedIDs");
        editor.commit();
    }

    public final void saveOfficeLocation(Country country) {
        putString("userProfileOfficeLocation", new Gson().toJson(country));
    }

    public final Country getOfficeLocation() {
        // with nothing stored, the default "" reaches Gson, which returns null for empty input.
        return new Gson().fromJson(getString("userProfileOfficeLocation", ""), Country.class);
    }

    public PreferencesManager(Activity activity) {
        this(activity, activity.getApplication());
    }

    public PreferencesManager(Context context, Application application) {
        this.context = context;
        encrypted = false;
        // API 18 matches the level KeyStoreHelper targets; older devices skip key retrieval
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            prefs = openEncryptedPreferences(application);
        } else {
            prefs = openPlainPreferences();
        }
        editor = prefs.edit();
        // an empty deleted-trip set is removed and committed here, once for each construction.
        if (prefs.contains("myTripDeletedIDs")) {
            Set<String> deletedIds = getDeletedTripIds();
            if (deletedIds != null && deletedIds.size() == 0) {
                clearDeletedTripIds();
            }
        }
    }
}
