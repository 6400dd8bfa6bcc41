/*
 * Holds an airport's code, name and position from a Rome2Rio response behind read-only getters,
 * and parcels them. The nested Position is written with writeParcelable and read with
 * readParcelable using Position's class loader, so a null pos comes back as null.
 */
package com.dalretec.roadmap.data.rome2Rio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An airport named in a Rome2Rio search response.
 */
public class Airport implements Parcelable {
    private String code;
    private String name;
    private Position pos;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Position getPos() {
        return pos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeParcelable(this.pos, 0);
    }

    /**
     * The fields are private with no setters; after this constructor Gson, run by
     * Rome2RioSearchParser, fills them by reflection.
     */
    public Airport() {
    }

    protected Airport(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.pos = in.readParcelable(Position.class.getClassLoader());
    }

    public static final Creator<Airport> CREATOR = new Creator<Airport>() {
        @Override
        public Airport createFromParcel(Parcel source) {
            return new Airport(source);
        }

        @Override
        public Airport[] newArray(int size) {
            return new Airport[size];
        }
    };
}
