// Stand-in for the play-services-location 8.x client behind LocationServices.API and the Places APIs: connects at once, without Google Play services.
package com.google.android.gms.location.internal;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;
import com.google.android.gms.location.LocationListener;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class LocationClientImpl implements Api.zzb {
    public final Context context;
    /** Fused location listeners and the framework listeners that feed them. */
    public final Map<LocationListener, android.location.LocationListener> updates = new HashMap<LocationListener, android.location.LocationListener>();
    private final Handler handler;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private boolean connected;

    private LocationClientImpl(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
        this.context = context;
        this.handler = new Handler(looper);
        this.callbacks = callbacks;
    }

    /** An Api for GoogleApiClient.Builder.addApi whose client is a LocationClientImpl. */
    public static <O extends Api.ApiOptions> Api<O> api(String name) {
        return new Api<O>(name, new Api.zza<LocationClientImpl, O>() {
            @Override
            public LocationClientImpl zza(Context context, Looper looper, zzf settings, O options,
                    GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                // The settings, options and failure listener are dropped, so
                // OnConnectionFailedListener is never called; the library's client reports
                // failures through it, such as Google Play services being missing or out of date.
                return new LocationClientImpl(context, looper, callbacks);
            }
        }, new Api.zzc<LocationClientImpl>());
    }

    /** The client that googleApiClient made for api; throws when api was not added. */
    public static LocationClientImpl of(GoogleApiClient googleApiClient, Api<?> api) {
        return (LocationClientImpl) googleApiClient.zza(api.zzoR());
    }

    public LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** GoogleApiClient connects in two steps (bind the service, get it); both succeed at once, on its looper. */
    @Override
    public void zza(final GoogleApiClient.zza bound) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bound.zza(new ConnectionResult(ConnectionResult.SUCCESS));
            }
        });
    }

    @Override
    public void disconnect() {
        for (android.location.LocationListener listener : updates.values()) {
            locationManager().removeUpdates(listener);
        }
        updates.clear();
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void zza(zzp accountAccessor, Set<Scope> scopes) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                callbacks.onConnected(null);
            }
        });
    }

    @Override
    public boolean zzmE() {
        return false;
    }

    @Override
    public boolean zznb() {
        return false;
    }

    @Override
    public Intent zznc() {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public IBinder zzoT() {
        return null;
    }
}
