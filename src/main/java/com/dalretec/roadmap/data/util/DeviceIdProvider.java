/*
 * Returns a per-installation id: a random UUID generated on first use and stored under deviceID in
 * preferences, so later calls return the same value.
 */
package com.dalretec.roadmap.data.util;

import android.app.Activity;
import android.app.Application;

import com.dalretec.roadmap.data.PreferencesManager;

import java.util.UUID;

public final class DeviceIdProvider {
    public static String getDeviceId(Activity activity) {
        Application app = activity.getApplication();
        PreferencesManager prefs = new PreferencesManager(activity, app);
        String deviceId = prefs.getString("deviceID", "");

        if(deviceId == null || deviceId.length() <= 0) {
            deviceId = UUID.randomUUID().toString();
            prefs.putString("deviceID", deviceId);
        }

        return deviceId;
    }
}
