/*
 * Replaces the whole info window of a map marker with a fixed layout. With the Google Maps API, a
 * non-null getInfoWindow result is used as the window, so getInfoContents only matters when
 * getInfoWindow returns null.
 */
package com.ixsatix.travel.explore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class NoInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Context context;

    public NoInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on every call, with no parent, so the root's layout parameters
        // are not applied.
        return LayoutInflater.from(context).inflate(AppResources.Layout.no_info_window, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
