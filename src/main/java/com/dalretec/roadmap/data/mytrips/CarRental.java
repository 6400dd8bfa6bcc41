/*
 * Holds a car rental booking with a pick-up side and a return side, each with a time, airport
 * code, name and address. Times arrive as strings through the two setters. These parse them into
 * LocalDateTime and, depending on the item's source event type, also set the superclass timeline
 * date. For that reason source must be set before the setters are called. The address label uses
 * the pick-up side while pick-up is still ahead and the return side afterwards. No map location is
 * ever given.
 */
package com.dalretec.roadmap.data.mytrips;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalretec.roadmap.data.util.AddressFormatter;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The car rental item data class, holding all info about it.
 */
public class CarRental extends TripItem implements Parcelable, Mappable {

    /**
     * Created on the first call of either date setter and then shared by both. It is not written
     * to the Parcel, so a restored instance builds it again on its next setter call.
     */
    private DateTimeFormatter dateTimeFormatter;

    /**
     * bookingId backs the booking-code accessors, and bookingReference backs the original-code
     * accessors.
     */
    String bookingId;
    public String bookingReference;
    public String confirmationNumber;

    public String name;
    String carVendorCode;
    String carVendorIconUri;
    public String acrissCode;
    public String description;

    public LocalDateTime pickUpDateTime;
    /**
     * The raw strings are kept beside the parsed values, so the original text survives even when
     * parsing fails.
     */
    private String pickUpDateTimeString;
    public String pickUpAirportCode;
    public String pickupName;
    public Address pickupAddress;

    public LocalDateTime returnDateTime;
    private String dropOffDateTimeString;
    public String dropOffAirportCode;
    public String returnName;
    public Address returnAddress;

    @Override
    public final String getBookingCode() {
        return bookingId;
    }

    @Override
    public final void setBookingCode(String bookingId) {
        this.bookingId = bookingId;
    }

    @Override
    public final String getOriginalCode() {
        return bookingReference;
    }

    @Override
    public final void setOriginalCode(String bookingReference) {
        this.bookingReference = bookingReference;
    }

    /**
     * A null argument is ignored and leaves every field unchanged.
     */
    public final void setPickUpDateTimeString(String pickUpDateTimeString) {
        if (pickUpDateTimeString != null) {
            this.pickUpDateTimeString = pickUpDateTimeString;
            if (this.dateTimeFormatter == null) {
                // The pattern expects a numeric offset, for example a value ending in
                // T10:30:00+0200. parseLocalDateTime reads the offset but ignores it, so that
                // value yields 10:30 local time.
                this.dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
            }
            try {
                this.pickUpDateTime = this.dateTimeFormatter.parseLocalDateTime(pickUpDateTimeString);
            } catch (IllegalArgumentException e) {
                this.pickUpDateTime = null;
                e.printStackTrace();
            }
            // the timeline date follows the pick-up only for pick-up events
            if ((this.source != null) && (this.source == EventType.CarRentalPickUp)) {
                super.setDate(this.pickUpDateTime);
            }
        }
    }

    /**
     * Mirrors the pick-up setter for the return side. Only a CarRentalDropOff source moves the
     * timeline date here.
     */
    public final void setDropOffDateTimeString(String dropOffDateTimeString) {
        if (dropOffDateTimeString != null) {
            this.dropOffDateTimeString = dropOffDateTimeString;
            if (this.dateTimeFormatter == null) {
                this.dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
            }
            try {
                this.returnDateTime = this.dateTimeFormatter.parseLocalDateTime(dropOffDateTimeString);
            } catch (IllegalArgumentException e) {
                this.returnDateTime = null;
                e.printStackTrace();
            }
            // the timeline date follows the drop-off only for drop-off events
            if ((this.source != null) && (this.source == EventType.CarRentalDropOff)) {
                super.setDate(this.returnDateTime);
            }
        }
    }

    @Override
    public String toString() {
        return "CarRental{" +
                "bookingId='" + bookingId + '\'' +
                ", bookingReference='" + bookingReference + '\'' +
                ", confirmationNumber='" + confirmationNumber + '\'' +
                ", name='" + name + '\'' +
                ", carVendorCode='" + carVendorCode + '\'' +
                ", carVendorIconUri='" + carVendorIconUri + '\'' +
                ", acrissCode='" + acrissCode + '\'' +
                ", description='" + description + '\'' +
                ", pickUpDateTime=" + pickUpDateTime +
                ", pickUpDateTimeString='" + pickUpDateTimeString + '\'' +
                ", pickUpAirportCode='" + pickUpAirportCode + '\'' +
                ", pickupName='" + pickupName + '\'' +
                ", pickupAddress=" + pickupAddress +
                ", returnDateTime=" + returnDateTime +
                ", dropOffDateTimeString='" + dropOffDateTimeString + '\'' +
                ", dropOffAirportCode='" + dropOffAirportCode + '\'' +
                ", returnName='" + returnName + '\'' +
                ", returnAddress=" + returnAddress +
                '}';
    }


    public CarRental() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, and dateTimeFormatter is
     * left out. Times go as Serializable and addresses as Parcelable, using the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.bookingId);
        dest.writeString(this.bookingReference);
        dest.writeString(this.confirmationNumber);
        dest.writeString(this.name);
        dest.writeString(this.carVendorCode);
        dest.writeString(this.carVendorIconUri);
        dest.writeString(this.acrissCode);
        dest.writeString(this.description);
        dest.writeSerializable(this.pickUpDateTime);
        dest.writeString(this.pickUpDateTimeString);
        dest.writeString(this.pickUpAirportCode);
        dest.writeString(this.pickupName);
        dest.writeParcelable(this.pickupAddress, flags);
        dest.writeSerializable(this.returnDateTime);
        dest.writeString(this.dropOffDateTimeString);
        dest.writeString(this.dropOffAirportCode);
        dest.writeString(this.returnName);
        dest.writeParcelable(this.returnAddress, flags);
    }

    /**
     * Reads superclass state first, then each field in the order writeToParcel wrote it. Addresses
     * are read with Address's class loader.
     */
    protected CarRental(Parcel in) {
        super(in);
        this.bookingId = in.readString();
        this.bookingReference = in.readString();
        this.confirmationNumber = in.readString();
        this.name = in.readString();
        this.carVendorCode = in.readString();
        this.carVendorIconUri = in.readString();
        this.acrissCode = in.readString();
        this.description = in.readString();
        this.pickUpDateTime = (LocalDateTime) in.readSerializable();
        this.pickUpDateTimeString = in.readString();
        this.pickUpAirportCode = in.readString();
        this.pickupName = in.readString();
        this.pickupAddress = in.readParcelable(Address.class.getClassLoader());
        this.returnDateTime = (LocalDateTime) in.readSerializable();
        this.dropOffDateTimeString = in.readString();
        this.dropOffAirportCode = in.readString();
        this.returnName = in.readString();
        this.returnAddress = in.readParcelable(Address.class.getClassLoader());
    }

    /**
     * Android uses this Creator to rebuild rentals from a Parcel through the protected
     * constructor.
     */
    public static final Creator<CarRental> CREATOR = new Creator<CarRental>() {
        @Override
        public CarRental createFromParcel(Parcel source) {
            return new CarRental(source);
        }

        @Override
        public CarRental[] newArray(int size) {
            return new CarRental[size];
        }
    };

    /**
     * Compares the pick-up time with the current local time. If pick-up is still ahead, the
     * pick-up side is used; otherwise, including when pickUpDateTime is null, the return side is
     * used. An address is formatted only when it exists and has a non-null city. Otherwise the
     * side's airport code is shown with ", airport" appended, for example "XYZ, airport".
     */
    @Override
    public final String getAddressLabel(Context context) {
        if ((this.pickUpDateTime != null) && this.pickUpDateTime.isAfter(LocalDateTime.now())) {
            return ((this.pickupAddress != null) && (this.pickupAddress.city != null)) ?
                    AddressFormatter.formatAddress(this.pickupAddress) :
                    (this.pickUpAirportCode + ", airport");
        } else {
            return ((this.returnAddress != null) && (this.returnAddress.city != null)) ?
                    AddressFormatter.formatAddress(this.returnAddress) :
                    (this.dropOffAirportCode + ", airport");
        }
    }

    /**
     * Always returns null, so a rental gives no map position even though it implements Mappable.
     */
    @Override
    public final Location getLocation() {
        return null;
    }
}
