package com.ixsatix.travel.shadows;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part for play-services-base 8.4.0: Google Play services reported available (GoogleApiClient, GooglePlayServicesUtil). */
@Implements(className = "com.google.android.gms.common.zze")
public class ShadowPlayServices {

    /**
     * The context is never read, so every caller is told Play services are available.
     */
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return 0; // ConnectionResult.SUCCESS
    }
}
