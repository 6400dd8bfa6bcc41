/*
 * Represents a booked hotel in a trip, typed as ADD_HOTEL. The booking-code accessors map onto
 * bookingId and the original-code accessors onto bookingReference. It travels through a Parcel by
 * writing superclass state first, then three fields in a fixed order that the Parcel constructor
 * reads back.
 */
package com.dalretec.roadmap.data.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDateTime;

/**
 * The add hotel item data class, representing the booked hotel.
 */
public class AddHotelItem extends TripItem implements Parcelable, Typed {
    String bookingId;
    String bookingReference;
    /**
     * This field is private and has no setter, so only the Parcel constructor in this class
     * assigns it. An instance built with the no-argument constructor keeps it null.
     */
    private LocalDateTime expirationDateTime;

    @Override
    public final String getBookingCode() {
        return bookingId;
    }

    @Override
    public final void setBookingCode(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * The "original code" of the booking is stored in bookingReference, not in bookingId.
     */
    @Override
    public final String getOriginalCode() {
        return bookingReference;
    }

    @Override
    public final void setOriginalCode(String bookingReference) {
        this.bookingReference = bookingReference;
    }

    @Override
    public String toString() {
        return "AddHotelItem{" +
                "bookingId='" + bookingId + '\'' +
                ", bookingReference='" + bookingReference + '\'' +
                ", expirationDateTime=" + expirationDateTime +
                '}';
    }

    public AddHotelItem() {
    }

    @Override
    public final ItemType getType() {
        return ItemType.ADD_HOTEL;
    }

    /**
     * Android uses this Creator to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<AddHotelItem> CREATOR = new Creator<AddHotelItem>() {
        @Override
        public AddHotelItem createFromParcel(Parcel source) {
            return new AddHotelItem(source);
        }

        @Override
        public AddHotelItem[] newArray(int size) {
            return new AddHotelItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the same order that writeToParcel writes: superclass state, bookingId,
     * bookingReference, then expirationDateTime as a Serializable. Changing one side without the
     * other misaligns every later read.
     */
    protected AddHotelItem(Parcel in) {
        super(in);
        this.bookingId = in.readString();
        this.bookingReference = in.readString();
        this.expirationDateTime = (LocalDateTime) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.bookingId);
        dest.writeString(this.bookingReference);
        dest.writeSerializable(this.expirationDateTime);
    }
}
