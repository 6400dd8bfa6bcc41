/*
 * Models one hop between two named positions, with a frequency, duration, optional price, and the
 * lines and agencies serving it. A TransitLeg holds a list of these hops. Each hop in turn parcels
 * its TransitLine and HopAgency lists, so writing a hop writes the whole subtree beneath it. The
 * Parcel constructor must mirror the field order used by writeToParcel.
 */
package com.dalretec.roadmap.data.rome2Rio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TransitHop implements Parcelable   {
    private String sName;
    private Position sPos;
    private String tName;
    private Position tPos;
    private double frequency;
    private double duration;
    private IndicativePrice indicativePrice;
    /**
     * Both lists may be null after parceling, since writeTypedList encodes null and
     * createTypedArrayList returns null for it.
     */
    private List<TransitLine> lines;
    private List<HopAgency> agencies;

    public String getsName() {
        return sName;
    }

    public Position getsPos() {
        return sPos;
    }

    public String gettName() {
        return tName;
    }

    public Position gettPos() {
        return tPos;
    }

    public double getFrequency() {
        return frequency;
    }

    public double getDuration() {
        return duration;
    }

    public IndicativePrice getIndicativePrice() {
        return indicativePrice;
    }

    public List<TransitLine> getLines() {
        return lines;
    }

    public List<HopAgency> getAgencies() {
        return agencies;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sName);
        dest.writeParcelable(this.sPos, 0);
        dest.writeString(this.tName);
        dest.writeParcelable(this.tPos, 0);
        // frequency and duration are written as raw doubles; no unit conversion or validation
        // happens here.
        dest.writeDouble(this.frequency);
        dest.writeDouble(this.duration);
        dest.writeParcelable(this.indicativePrice, 0);
        dest.writeTypedList(this.lines);
        dest.writeTypedList(this.agencies);
    }

    public TransitHop() {
    }

    protected TransitHop(Parcel in) {
        this.sName = in.readString();
        this.sPos = in.readParcelable(Position.class.getClassLoader());
        this.tName = in.readString();
        this.tPos = in.readParcelable(Position.class.getClassLoader());
        this.frequency = in.readDouble();
        this.duration = in.readDouble();
        this.indicativePrice = in.readParcelable(IndicativePrice.class.getClassLoader());
        // lines is read before agencies, matching the write order; swapping them would feed
        // TransitLine data to HopAgency.CREATOR.
        this.lines = in.createTypedArrayList(TransitLine.CREATOR);
        this.agencies = in.createTypedArrayList(HopAgency.CREATOR);
    }

    public static final Creator<TransitHop> CREATOR = new Creator<TransitHop>() {
        @Override
        public TransitHop createFromParcel(Parcel source) {
            return new TransitHop(source);
        }

        @Override
        public TransitHop[] newArray(int size) {
            return new TransitHop[size];
        }
    };
}
