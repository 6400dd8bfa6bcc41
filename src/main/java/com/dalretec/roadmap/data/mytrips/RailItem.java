/*
 * Describes one train segment on top of GenericTimelineItem, whose own data is parcelled first.
 * writeToParcel calls the superclass before writing its 26 fields, and the Parcel constructor
 * calls super(in) before reading them, so the shared prefix lines up on both sides. The departure
 * and arrival sides each keep a station code, a station name and five loose address strings rather
 * than an Address object, and carry no coordinates. getType is final and always reports RAIL.
 */
package com.dalretec.roadmap.data.mytrips;

import android.os.Parcel;

/**
 * A train segment of a trip, from a departure station to an arrival station.
 */
public class RailItem extends GenericTimelineItem implements Mappable, Typed {
    public String id;
    public String travelClass;
    public String bookingNumber;
    public String description;
    public String trainReference;
    public String carrier;
    public String coach;
    public String trainType;
    public String trainNumber;
    /**
     * stops and durationMinutes are plain ints that stay 0 when unset; every other field here is a
     * String and may be null.
     */
    public int stops;
    public String seat;
    public String departureStationCode;
    public String departureStation;
    /**
     * These five strings are parcelled one by one; the arrival fields below mirror them in the
     * same order.
     */
    public String departureLocationAddressLine1;
    public String departureLocationAddressLine2;
    public String departureLocationPostalCode;
    public String departureLocationCity;
    public String departureLocationCountry;
    public String arrivalStationCode;
    public String arrivalStation;
    public String arrivalLocationAddressLine1;
    public String arrivalLocationAddressLine2;
    public String arrivalLocationPostalCode;
    public String arrivalLocationCity;
    public String arrivalLocationCountry;
    public int durationMinutes;

    public RailItem() {
    }

    @Override
    public final ItemType getType() {
        return ItemType.RAIL;
    }

    /**
     * The booking reference is whatever getOriginalCode returns, not the bookingNumber field; the
     * two can differ.
     */
    public String getBookingReference() {
        return getOriginalCode();
    }

    protected RailItem(Parcel in) {
        // super(in) must run first: the superclass data was written before these fields, so
        // reading it first leaves the Parcel positioned at id.
        super(in);
        id = in.readString();
        travelClass = in.readString();
        bookingNumber = in.readString();
        description = in.readString();
        trainReference = in.readString();
        carrier = in.readString();
        coach = in.readString();
        trainType = in.readString();
        trainNumber = in.readString();
        // Ints and strings are interleaved; each readInt must stay at the same position as its
        // writeInt, or this read and every one after it misreads the data.
        stops = in.readInt();
        seat = in.readString();
        departureStationCode = in.readString();
        departureStation = in.readString();
        departureLocationAddressLine1 = in.readString();
        departureLocationAddressLine2 = in.readString();
        departureLocationPostalCode = in.readString();
        departureLocationCity = in.readString();
        departureLocationCountry = in.readString();
        arrivalStationCode = in.readString();
        arrivalStation = in.readString();
        arrivalLocationAddressLine1 = in.readString();
        arrivalLocationAddressLine2 = in.readString();
        arrivalLocationPostalCode = in.readString();
        arrivalLocationCity = in.readString();
        arrivalLocationCountry = in.readString();
        durationMinutes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the superclass data first is the counterpart of super(in) in the Parcel
        // constructor; moving this call would misalign every field on read.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(travelClass);
        dest.writeString(bookingNumber);
        dest.writeString(description);
        dest.writeString(trainReference);
        dest.writeString(carrier);
        dest.writeString(coach);
        dest.writeString(trainType);
        dest.writeString(trainNumber);
        dest.writeInt(stops);
        dest.writeString(seat);
        dest.writeString(departureStationCode);
        dest.writeString(departureStation);
        dest.writeString(departureLocationAddressLine1);
        dest.writeString(departureLocationAddressLine2);
        dest.writeString(departureLocationPostalCode);
        dest.writeString(departureLocationCity);
        dest.writeString(departureLocationCountry);
        dest.writeString(arrivalStationCode);
        dest.writeString(arrivalStation);
        dest.writeString(arrivalLocationAddressLine1);
        dest.writeString(arrivalLocationAddressLine2);
        dest.writeString(arrivalLocationPostalCode);
        dest.writeString(arrivalLocationCity);
        dest.writeString(arrivalLocationCountry);
        dest.writeInt(durationMinutes);
    }

    public static final Creator<RailItem> CREATOR = new Creator<RailItem>() {
        // Android looks up CREATOR to rebuild a RailItem; it goes through the protected
        // constructor, which a subclass can also call before reading fields of its own.
        @Override public RailItem createFromParcel(Parcel source) {return new RailItem(source);}

        @Override public RailItem[] newArray(int size) {return new RailItem[size];}
    };
}
