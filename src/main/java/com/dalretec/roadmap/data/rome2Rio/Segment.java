/*
 * Holds one segment of a route: its kind and vehicle, two named endpoints with positions and
 * codes, distance, duration, an optional price, a list of transit itineraries and a path string.
 * Only getters are exposed. The only way shown to fill the fields is the Parcel constructor, which
 * reads values back in exactly the order writeToParcel writes them. CREATOR is what Android uses
 * to rebuild a Segment when it is passed between components.
 */
package com.dalretec.roadmap.data.rome2Rio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Segment implements Parcelable {
    private String kind;
    /**
     * Parceled as its enum ordinal, with -1 standing for null, so the order of Subkind's constants
     * decides the int that is written.
     */
    private Subkind subkind;
    private String vehicle;
    /**
     * Boxed Boolean rather than boolean, so null survives a parcel round trip through
     * writeValue/readValue; unboxing isMajor() or isImperial() when null throws
     * NullPointerException.
     */
    private Boolean isMajor;
    private Boolean isImperial;
    private double distance;
    private double duration;
    private String sName;
    private Position sPos;
    private String sCode;
    private String tName;
    private Position tPos;
    private String tCode;
    private IndicativePrice indicativePrice;
    /**
     * Each TransitItinerary holds legs, each leg holds hops, and each hop holds lines and
     * agencies, so parceling this list writes the whole nested tree.
     */
    private List<TransitItinerary> itineraries;
    private String path;

    
    public String getKind() {
        return kind;
    }

    public Subkind getSubkind() {
        return subkind;
    }

    public String getVehicle() {
        return vehicle;
    }

    public Boolean isMajor() {
        return isMajor;
    }

    public Boolean isImperial() {
        return isImperial;
    }

    public double getDistance() {
        return distance;
    }

    public double getDuration() {
        return duration;
    }

    public String getsName() {
        return sName;
    }

    public Position getsPos() {
        return sPos;
    }

    public String getsCode() {
        return sCode;
    }

    public String gettName() {
        return tName;
    }

    public Position gettPos() {
        return tPos;
    }

    public String gettCode() {
        return tCode;
    }

    public IndicativePrice getIndicativePrice() {
        return indicativePrice;
    }

    public List<TransitItinerary> getItineraries() {
        return itineraries;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kind);
        // Example: subkind bus has ordinal 4, so 4 is written; the constructor maps -1 back to
        // null and any other int through Subkind.values().
        dest.writeInt(this.subkind == null ? -1 : this.subkind.ordinal());
        dest.writeString(this.vehicle);
        dest.writeValue(this.isMajor);
        dest.writeValue(this.isImperial);
        dest.writeDouble(this.distance);
        dest.writeDouble(this.duration);
        dest.writeString(this.sName);
        // Nested parcelables are written with flags 0 and read back with the class loader of their
        // own type; a null position round-trips as null.
        dest.writeParcelable(this.sPos, 0);
        dest.writeString(this.sCode);
        dest.writeString(this.tName);
        dest.writeParcelable(this.tPos, 0);
        dest.writeString(this.tCode);
        dest.writeParcelable(this.indicativePrice, 0);
        // A null list is written as a marker that createTypedArrayList turns back into null, not
        // into an empty list.
        dest.writeTypedList(this.itineraries);
        dest.writeString(this.path);
    }

    public Segment() {
    }

    /**
     * Reads fields in the same sequence and with the same types as writeToParcel; adding a field
     * to one method without the other shifts every later read.
     */
    protected Segment(Parcel in) {
        this.kind = in.readString();
        int tmpSubkind = in.readInt();
        this.subkind = tmpSubkind == -1 ? null : Subkind.values()[tmpSubkind];
        this.vehicle = in.readString();
        this.isMajor = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isImperial = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.distance = in.readDouble();
        this.duration = in.readDouble();
        this.sName = in.readString();
        this.sPos = in.readParcelable(Position.class.getClassLoader());
        this.sCode = in.readString();
        this.tName = in.readString();
        this.tPos = in.readParcelable(Position.class.getClassLoader());
        this.tCode = in.readString();
        this.indicativePrice = in.readParcelable(IndicativePrice.class.getClassLoader());
        this.itineraries = in.createTypedArrayList(TransitItinerary.CREATOR);
        this.path = in.readString();
    }

    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel source) {
            return new Segment(source);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };
}
