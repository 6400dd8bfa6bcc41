// Stand-in for com.google.android.gms.maps.GoogleMapOptions (play-services-maps 8.x): keeps the options given.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    int mapType = GoogleMap.MAP_TYPE_NORMAL;
    /**
     * The options are kept but change nothing here, and there are no getters such as the library's
     * getMapType or getCompassEnabled.
     */
    boolean zOrderOnTop, liteMode, mapToolbarEnabled = true, compassEnabled = true, zoomControlsEnabled = true,
            scrollGesturesEnabled = true, zoomGesturesEnabled = true, tiltGesturesEnabled = true, rotateGesturesEnabled = true;

    public GoogleMapOptions() {
    }

    public GoogleMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public GoogleMapOptions zOrderOnTop(boolean enabled) {
        zOrderOnTop = enabled;
        return this;
    }

    public GoogleMapOptions liteMode(boolean enabled) {
        liteMode = enabled;
        return this;
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
        return this;
    }

    public GoogleMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public GoogleMapOptions scrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions zoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        return this;
    }
}
