// Stand-in for com.google.android.gms.maps.model.MarkerOptions (play-services-maps 8.x).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The public MarkerOptions also carries title, snippet, rotation, alpha and more; this stub keeps
 * and parcels only the position, the anchor and the icon's bitmap.
 */
public final class MarkerOptions implements Parcelable {
    public static final Creator<MarkerOptions> CREATOR = new Creator<MarkerOptions>() {
        @Override
        public MarkerOptions createFromParcel(Parcel in) {
            MarkerOptions options = new MarkerOptions();
            options.position = in.readParcelable(LatLng.class.getClassLoader());
            options.anchor(in.readFloat(), in.readFloat());
            Bitmap bitmap = in.readParcelable(Bitmap.class.getClassLoader());
            options.icon = bitmap == null ? null : new BitmapDescriptor(bitmap);
            return options;
        }

        @Override
        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }
    };

    LatLng position;
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    BitmapDescriptor icon;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(position, flags);
        dest.writeFloat(anchorU);
        dest.writeFloat(anchorV);
        dest.writeParcelable(icon == null ? null : icon.bitmap, flags);
    }
}
