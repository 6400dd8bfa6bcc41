/*
 * Holds one transit line's name, vehicle, code and agency strings together with its frequency,
 * duration and days value; it is the leaf of the parceled TransitHop data. Only primitives and
 * strings are written, so no class loaders are needed when reading it back.
 */
package com.dalretec.roadmap.data.rome2Rio;

import android.os.Parcel;
import android.os.Parcelable;

public class TransitLine implements Parcelable {
    private String name;
    private String vehicle;
    private String code;
    private String agency;
    private double frequency;
    private double duration;
    /**
     * Stored as a plain int and parceled with writeInt/readInt; this class does not interpret its
     * meaning anywhere.
     */
    private int days;

    public String getName() {
        return name;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getCode() {
        return code;
    }

    public String getAgency() {
        return agency;
    }

    public double getFrequency() {
        return frequency;
    }

    public double getDuration() {
        return duration;
    }

    public int getDays() {
        return days;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.vehicle);
        dest.writeString(this.code);
        dest.writeString(this.agency);
        dest.writeDouble(this.frequency);
        dest.writeDouble(this.duration);
        dest.writeInt(this.days);
    }

    public TransitLine() {
    }

    /**
     * Mirrors writeToParcel: four strings, two doubles, then the int, so each read call lines up
     * with its matching write.
     */
    protected TransitLine(Parcel in) {
        this.name = in.readString();
        this.vehicle = in.readString();
        this.code = in.readString();
        this.agency = in.readString();
        this.frequency = in.readDouble();
        this.duration = in.readDouble();
        this.days = in.readInt();
    }

    public static final Creator<TransitLine> CREATOR = new Creator<TransitLine>() {
        @Override
        public TransitLine createFromParcel(Parcel source) {
            return new TransitLine(source);
        }

        @Override
        public TransitLine[] newArray(int size) {
            return new TransitLine[size];
        }
    };
}
