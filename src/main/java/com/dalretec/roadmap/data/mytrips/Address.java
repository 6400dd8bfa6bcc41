/*
 * Holds a postal address plus latitude and longitude, tells whether it has coordinates or any
 * text, and parcels itself. The Parcel constructor reads through the seven-argument constructor;
 * Java evaluates the in.readX() arguments left to right, which is what keeps them in the order
 * writeToParcel wrote them.
 */
package com.dalretec.roadmap.data.mytrips;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The postal address of a trip item, with the coordinates of the place when they are known.
 */
public class Address implements Parcelable {
    public String addressLine1;
    public String addressLine2;
    public String postalCode;
    public String city;
    public String country;
    public double latitude;
    public double longitude;

    /**
     * The empty constructor leaves all five strings null and both coordinates 0, so a new instance
     * is both empty and without coordinates.
     */
    public Address() {
    }

    public Address(String addressLine1, String addressLine2, String postalCode, String city, String country,
                   double latitude, double longitude) {
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.postalCode = postalCode;
        this.city = city;
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * 0, 0 stands for "no coordinates".
     */
    public boolean hasCoordinates() {
        // Either value being non-zero is enough: latitude 0 with longitude 12.5 counts as having
        // coordinates, and only exactly 0, 0 does not.
        return latitude != 0 || longitude != 0;
    }

    public boolean isEmpty() {
        // TextUtils.isEmpty treats null and "" alike, so an address whose five strings are all
        // null or blank is empty even when it has coordinates, which this check ignores.
        return TextUtils.isEmpty(addressLine1) && TextUtils.isEmpty(addressLine2) && TextUtils.isEmpty(postalCode)
                && TextUtils.isEmpty(city) && TextUtils.isEmpty(country);
    }

    @Override public String toString() {
        // Null parts print as the text null.
        return "Address{" + addressLine1 + ", " + addressLine2 + ", " + postalCode + ", " + city + ", " + country
                + ", " + latitude + ", " + longitude + '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(postalCode);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    protected Address(Parcel in) {
        // The five readString calls fill addressLine1, addressLine2, postalCode, city and country
        // in that order, then the two doubles fill latitude and longitude.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readDouble(), in.readDouble());
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override public Address createFromParcel(Parcel source) {return new Address(source);}

        @Override public Address[] newArray(int size) {return new Address[size];}
    };
}
