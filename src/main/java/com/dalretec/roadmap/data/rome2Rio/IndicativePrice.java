/*
 * Holds a route's estimated price in the requested and the local currency plus an optional
 * free-transfer flag, behind getters, and parcels them. The doubles and strings use fixed-type
 * calls, while the Boolean goes through writeValue and readValue, which store a type marker and so
 * carry null as well as true and false.
 */
package com.dalretec.roadmap.data.rome2Rio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An estimated price, in the requested currency and in the local one; isFreeTransfer is null when
 * the response does not say.
 */
public class IndicativePrice implements Parcelable {
    private double price;
    private String currency;
    private double nativePrice;
    private String nativeCurrency;
    /**
     * Boxed so it has three states; check for null before using it as a condition, because
     * unboxing null throws NullPointerException.
     */
    private Boolean isFreeTransfer;

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public double getNativePrice() {
        return nativePrice;
    }

    public String getNativeCurrency() {
        return nativeCurrency;
    }

    public Boolean isFreeTransfer() {
        return isFreeTransfer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.price);
        dest.writeString(this.currency);
        dest.writeDouble(this.nativePrice);
        dest.writeString(this.nativeCurrency);
        dest.writeValue(this.isFreeTransfer);
    }

    public IndicativePrice() {
    }

    protected IndicativePrice(Parcel in) {
        this.price = in.readDouble();
        this.currency = in.readString();
        this.nativePrice = in.readDouble();
        this.nativeCurrency = in.readString();
        // The cast holds because writeValue put either a Boolean or null at this position.
        this.isFreeTransfer = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<IndicativePrice> CREATOR = new Creator<IndicativePrice>() {
        @Override
        public IndicativePrice createFromParcel(Parcel source) {
            return new IndicativePrice(source);
        }

        @Override
        public IndicativePrice[] newArray(int size) {
            return new IndicativePrice[size];
        }
    };
}
