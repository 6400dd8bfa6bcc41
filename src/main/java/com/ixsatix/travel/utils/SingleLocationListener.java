/*
 * Delivers one location to a wrapped listener: the last known fix when it is recent enough,
 * otherwise one fresh fix from the fused provider, after which this object unregisters itself.
 */
package com.ixsatix.travel.utils;

import static android.os.SystemClock.elapsedRealtimeNanos;
import static java.util.concurrent.TimeUnit.NANOSECONDS;

import android.location.Location;
import android.os.Build;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public final class SingleLocationListener implements LocationListener {

    private GoogleApiClient client;
    private LocationListener listener;

    public SingleLocationListener(GoogleApiClient client, LocationListener listener) {
        this.client = client;
        this.listener = listener;
    }


    @SuppressWarnings("MissingPermission")
    public void requestSingleLocation() {
        Location last = LocationServices.FusedLocationApi.getLastLocation(client);
        if (last != null) {
            // Before API 17 a fix carries no elapsed-realtime stamp, so any cached fix is used
            // regardless of age.
            if (Build.VERSION.SDK_INT < 17) {
                listener.onLocationChanged(last);
                return;
            }
            long delta = elapsedRealtimeNanos() - last.getElapsedRealtimeNanos();
            // Minutes are truncated, so a fix 15 min 59 s old passes, while one 16 minutes old
            // triggers a new request.
            if (NANOSECONDS.toMinutes(delta) <= 15) {
                listener.onLocationChanged(last);
                return;
            }
        }
        final long INTERVAL = 5000;
        final long TIMEOUT = 10000;
        LocationRequest request = new LocationRequest()
                .setInterval(INTERVAL);
        // The request expires 10 seconds after it is made; if no fix arrives by then, the wrapped
        // listener is never called.
        request.setExpirationDuration(TIMEOUT);
        request.setNumUpdates(1);

        // setPriority returns the same request object, so it keeps the interval, the expiration
        // and the single-update limit.
        LocationRequest request2= request.setPriority(102);
        LocationServices.FusedLocationApi.requestLocationUpdates(client, request2, this);
    }


    @Override
    public void onLocationChanged(Location location) {
        LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        listener.onLocationChanged(location);
    }
}
