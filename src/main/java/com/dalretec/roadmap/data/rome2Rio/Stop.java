/*
 * Describes a single stop with a kind, name, position, code, country and region codes and a time
 * zone, carried between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the seven fields in the same order, and CREATOR is what Parcel uses to
 * rebuild instances.
 */
package com.dalretec.roadmap.data.rome2Rio;

import android.os.Parcel;
import android.os.Parcelable;

public class Stop implements Parcelable {
    private String kind;
    private String name;
    private Position pos;
    private String code;
    private String countryCode;
    private String regionCode;
    private String timeZone;

    public String getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public Position getPos() {
        return pos;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getTimeZone() {
        return timeZone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kind);
        dest.writeString(this.name);
        // Position is parceled inline with flags 0; a null pos is written as null and read back as
        // null by readParcelable.
        dest.writeParcelable(this.pos, 0);
        dest.writeString(this.code);
        dest.writeString(this.countryCode);
        dest.writeString(this.regionCode);
        dest.writeString(this.timeZone);
    }

    public Stop() {
    }

    /**
     * Reads the six strings and the position back in writeToParcel's order; a change to the order
     * in either method must be matched in the other.
     */
    protected Stop(Parcel in) {
        this.kind = in.readString();
        this.name = in.readString();
        this.pos = in.readParcelable(Position.class.getClassLoader());
        this.code = in.readString();
        this.countryCode = in.readString();
        this.regionCode = in.readString();
        this.timeZone = in.readString();
    }

    public static final Creator<Stop> CREATOR = new Creator<Stop>() {
        @Override
        public Stop createFromParcel(Parcel source) {
            return new Stop(source);
        }

        @Override
        public Stop[] newArray(int size) {
            return new Stop[size];
        }
    };
}
