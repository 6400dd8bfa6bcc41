// Stand-in for com.google.android.gms.location.LocationServices (play-services-location 8.x): the fused provider answers from the framework LocationManager.
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.internal.LocationClientImpl;

public final class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = LocationClientImpl.api("LocationServices.API");

    /** Last known location: the newest fix of the enabled providers. Updates: from every enabled provider but the passive one. */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = LocationClientImpl.of(client, API).locationManager();
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getElapsedRealtimeNanos() > last.getElapsedRealtimeNanos())) {
                    last = location;
                }
            }
            return last;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, final LocationRequest request, final LocationListener listener) {
            removeLocationUpdates(client, listener);
            final LocationClientImpl impl = LocationClientImpl.of(client, API);
            android.location.LocationListener updates = new android.location.LocationListener() {
                private int left = request.numUpdates;

                @Override
                public void onLocationChanged(Location location) {
                    if (impl.updates.get(listener) != this) {
                        return;
                    }
                    if (--left <= 0) {
                        removeLocationUpdates(client, listener);
                    }
                    listener.onLocationChanged(location);
                }
            };
            impl.updates.put(listener, updates);
            for (String provider : impl.locationManager().getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // Each enabled provider gets the request's interval as its minimum time and a
                    // minimum distance of zero; no priority, fastest interval or smallest
                    // displacement from the request is used, whereas the library's fused provider
                    // takes the request's priority and smallest displacement into account.
                    impl.locationManager().requestLocationUpdates(provider, request.interval, 0, updates);
                }
            }
            if (request.expireAt != Long.MAX_VALUE) {
                final android.location.LocationListener expiring = updates;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (impl.updates.get(listener) == expiring) {
                            removeLocationUpdates(client, listener);
                        }
                    }
                }, request.expireAt - SystemClock.elapsedRealtime());
            }
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            LocationClientImpl impl = LocationClientImpl.of(client, API);
            android.location.LocationListener updates = impl.updates.remove(listener);
            if (updates != null) {
                impl.locationManager().removeUpdates(updates);
            }
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
        }
    };

    private LocationServices() {
    }
}
