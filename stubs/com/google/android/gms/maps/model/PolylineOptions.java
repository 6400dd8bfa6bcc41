// Stand-in for com.google.android.gms.maps.model.PolylineOptions (play-services-maps 8.x).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The public PolylineOptions also has width, z-index and visibility; this stub keeps and parcels
 * only the points, the color and the geodesic flag.
 */
public final class PolylineOptions implements Parcelable {
    public static final Creator<PolylineOptions> CREATOR = new Creator<PolylineOptions>() {
        @Override
        public PolylineOptions createFromParcel(Parcel in) {
            PolylineOptions options = new PolylineOptions();
            in.readTypedList(options.points, LatLng.CREATOR);
            options.color = in.readInt();
            options.geodesic = in.readInt() != 0;
            return options;
        }

        @Override
        public PolylineOptions[] newArray(int size) {
            return new PolylineOptions[size];
        }
    };

    private final List<LatLng> points = new ArrayList<LatLng>();
    int color = 0xff000000;
    boolean geodesic;

    public PolylineOptions() {
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(points);
        dest.writeInt(color);
        dest.writeInt(geodesic ? 1 : 0);
    }
}
