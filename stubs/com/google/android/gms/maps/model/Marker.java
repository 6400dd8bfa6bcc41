// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps 8.x): a marker added to the map.
package com.google.android.gms.maps.model;

public final class Marker {
    final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
