/*
 * Carries a leg's url and host strings plus the TransitHop list it consists of, sitting between
 * TransitItinerary and TransitHop in the parceled tree.
 */
package com.dalretec.roadmap.data.rome2Rio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TransitLeg implements Parcelable {
    private String url;
    private String host;
    private List<TransitHop> hops;

    public String getUrl() {
        return url;
    }

    public String getHost() {
        return host;
    }

    public List<TransitHop> getHops() {
        return hops;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is url, host, then hops, and the Parcel constructor reads them in this same
        // order; hops are rebuilt through TransitHop.CREATOR, which recurses into lines and
        // agencies.
        dest.writeString(this.url);
        dest.writeString(this.host);
        dest.writeTypedList(this.hops);
    }

    public TransitLeg() {
    }

    protected TransitLeg(Parcel in) {
        this.url = in.readString();
        this.host = in.readString();
        this.hops = in.createTypedArrayList(TransitHop.CREATOR);
    }

    public static final Creator<TransitLeg> CREATOR = new Creator<TransitLeg>() {
        @Override
        public TransitLeg createFromParcel(Parcel source) {
            return new TransitLeg(source);
        }

        @Override
        public TransitLeg[] newArray(int size) {
            return new TransitLeg[size];
        }
    };
}
