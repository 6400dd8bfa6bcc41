// Stand-in for com.google.android.gms.maps.MapsInitializer (play-services-maps 8.x): nothing to load here.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        // Never reports missing Play services.
        return ConnectionResult.SUCCESS;
    }
}
