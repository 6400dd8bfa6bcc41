/*
 * Keeps the name and web address of the agency running a transit hop and parcels them as two
 * strings, read back in the order they were written. Neither field has a getter or setter here.
 */
package com.dalretec.roadmap.data.rome2Rio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The agency that runs a transit hop, with its web page.
 */
public class HopAgency implements Parcelable {
    private String agency;
    private String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.agency);
        dest.writeString(this.url);
    }

    public HopAgency() {
    }

    protected HopAgency(Parcel in) {
        this.agency = in.readString();
        this.url = in.readString();
    }

    public static final Creator<HopAgency> CREATOR = new Creator<HopAgency>() {
        @Override
        public HopAgency createFromParcel(Parcel source) {
            return new HopAgency(source);
        }

        @Override
        public HopAgency[] newArray(int size) {
            return new HopAgency[size];
        }
    };
}
