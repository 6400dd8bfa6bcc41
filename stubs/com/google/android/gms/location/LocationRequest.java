// Stand-in for com.google.android.gms.location.LocationRequest (play-services-location 8.x).
package com.google.android.gms.location;

import android.os.SystemClock;

public final class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    long interval = 3600000;
    long expireAt = Long.MAX_VALUE;
    int numUpdates = Integer.MAX_VALUE;

    public LocationRequest() {
    }

    /**
     * No check in this stub, while the library throws IllegalArgumentException for a negative
     * interval.
     */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** Expires millis from now (elapsed realtime), capped instead of overflowing. */
    public LocationRequest setExpirationDuration(long millis) {
        long now = SystemClock.elapsedRealtime();
        expireAt = millis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millis;
        if (expireAt < 0) {
            expireAt = 0;
        }
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
