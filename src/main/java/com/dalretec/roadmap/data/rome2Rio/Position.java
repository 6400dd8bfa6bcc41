/*
 * Holds a latitude and longitude pair that has no setters and parcels it as two doubles. CREATOR
 * passes the two reads into the constructor, and left-to-right evaluation gives latitude then
 * longitude, matching writeToParcel.
 */
package com.dalretec.roadmap.data.rome2Rio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point as latitude, longitude (Rome2Rio sends it as the text "lat,lng").
 */
public class Position implements Parcelable {
    private double latitude;
    private double longitude;

    /**
     * The only constructor; Rome2RioSearchParser.POSITION calls it to turn the "lat,lng" text into
     * a Position.
     */
    public Position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel source) {
            return new Position(source.readDouble(), source.readDouble());
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
