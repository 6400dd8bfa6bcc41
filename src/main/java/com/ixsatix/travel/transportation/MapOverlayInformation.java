/*
 * Carries a map's polylines, markers and camera bounds between screens as a Parcelable.
 * FullscreenMapActivity reads the package-private fields directly. The public constructor stores
 * the given lists as passed, and CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.ixsatix.travel.transportation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class MapOverlayInformation implements Parcelable {
    public static final Creator<MapOverlayInformation> CREATOR = new ParcelCreator();
    LatLngBounds bounds;
    List<MarkerOptions> markers;
    List<PolylineOptions> polylines;

    static class ParcelCreator implements Creator<MapOverlayInformation> {
        ParcelCreator() {
        }

        public final MapOverlayInformation createFromParcel(Parcel in) {
            return new MapOverlayInformation(in);
        }

        public final MapOverlayInformation[] newArray(int size) {
            return new MapOverlayInformation[size];
        }
    }

    public MapOverlayInformation(List<PolylineOptions> polylines, List<MarkerOptions> markers, LatLngBounds bounds) {
        this.polylines = polylines;
        this.markers = markers;
        this.bounds = bounds;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order (polylines, markers, bounds) must match the read order in the Parcel
     * constructor. Changing one side alone misreads the parcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.polylines);
        dest.writeTypedList(this.markers);
        dest.writeParcelable(this.bounds, 0);
    }

    protected MapOverlayInformation(Parcel in) {
        this.polylines = in.createTypedArrayList(PolylineOptions.CREATOR);
        this.markers = in.createTypedArrayList(MarkerOptions.CREATOR);
        this.bounds = (LatLngBounds) in.readParcelable(LatLngBounds.class.getClassLoader());
    }
}
