// Stand-in for com.google.android.gms.location.places.Place (play-services-location 8.x): one geocoder match.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Holds only a name and a position, whereas the library's Place is an interface with more getters,
 * such as getId and getAddress.
 */
public final class Place {
    private final CharSequence name;
    private final LatLng latLng;

    Place(CharSequence name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /** Already immutable. */
    public Place freeze() {
        return this;
    }
}
