// Stand-in for com.google.android.gms.maps.model.Polyline (play-services-maps 8.x): a line added to the map.
package com.google.android.gms.maps.model;

public final class Polyline {
    final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
