/*
 * Holds a map point as longitude and latitude, plus an optional address and airport, and parcels
 * all four in a fixed order.
 */
package com.dalretec.roadmap.data.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

public class Location implements Parcelable {
    public Location() {
    }

    /**
     * Takes coordinates longitude first. The airport starts out null on this path.
     */
    public Location(final double longitude, final double latitude,
                    final Address address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.airport = null;
        this.address = address;
    }

    public Location(final double longitude, final double latitude) {
        this(longitude, latitude, null);
    }

    public double longitude;
    public double  latitude;
     /**
      * Package-private. The coordinate constructors leave it null, so it gets a value only from a
      * parcel or from same-package code.
      */
     Airport airport;
    public Address address;

    @Override public String toString() {
        return "Location{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", airport=" + airport +
                ", address=" + address +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each object with its type, so a null airport or address round-trips as null.
     * The Parcel constructor must read in this same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeValue(this.airport);
        dest.writeValue(this.address);
    }

    protected Location(Parcel in) {
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.airport = (Airport) in.readValue(Airport.class.getClassLoader());
        this.address = (Address) in.readValue(Address.class.getClassLoader());
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override public Location createFromParcel(Parcel source) {return new Location(source);}

        @Override public Location[] newArray(int size) {return new Location[size];}
    };
}
