/*
 * Carries an airport's IATA and ICAO codes, city and country code and parcels them as four
 * strings. CREATOR rebuilds it by passing four reads straight into the constructor, and
 * left-to-right argument evaluation keeps them in the order writeToParcel wrote them.
 */
package com.dalretec.roadmap.data.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The airport of a trip location.
 */
public class Airport implements Parcelable {
    public String iataCode;
    public String icaoCode;
    public String city;
    public String countryCode;

    /**
     * There is no empty constructor, so every instance starts from these four values, any of which
     * may be null.
     */
    public Airport(String iataCode, String icaoCode, String city, String countryCode) {
        this.iataCode = iataCode;
        this.icaoCode = icaoCode;
        this.city = city;
        this.countryCode = countryCode;
    }

    @Override public String toString() {
        return "Airport{" + iataCode + ", " + icaoCode + ", " + city + ", " + countryCode + '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iataCode);
        dest.writeString(icaoCode);
        dest.writeString(city);
        dest.writeString(countryCode);
    }

    public static final Creator<Airport> CREATOR = new Creator<Airport>() {
        @Override public Airport createFromParcel(Parcel in) {
            return new Airport(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override public Airport[] newArray(int size) {return new Airport[size];}
    };
}
