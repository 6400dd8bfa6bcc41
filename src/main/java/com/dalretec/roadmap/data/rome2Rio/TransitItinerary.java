/*
 * Wraps the ordered list of TransitLeg objects that makes up one itinerary inside a Segment,
 * parceled as a single typed list.
 */
package com.dalretec.roadmap.data.rome2Rio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TransitItinerary implements Parcelable {
    private List<TransitLeg> legs;

    public List<TransitLeg> getLegs() {
        return legs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.legs);
    }

    public TransitItinerary() {
    }

    /**
     * Rebuilds each leg through TransitLeg.CREATOR; a null list comes back null, and an empty one
     * comes back as an empty ArrayList.
     */
    protected TransitItinerary(Parcel in) {
        this.legs = in.createTypedArrayList(TransitLeg.CREATOR);
    }

    public static final Creator<TransitItinerary> CREATOR = new Creator<TransitItinerary>() {
        @Override
        public TransitItinerary createFromParcel(Parcel source) {
            return new TransitItinerary(source);
        }

        @Override
        public TransitItinerary[] newArray(int size) {
            return new TransitItinerary[size];
        }
    };
}
