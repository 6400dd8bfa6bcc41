/*
 * Models a hotel stay as a trip item with contact details, address, star rating, and check-in and
 * check-out times. The two time setters parse zone-stamped strings and copy the matching time into
 * the base item's date depending on the item's source event, so source must be set before they are
 * called. The Parcel constructor reads fields back in the order writeToParcel writes them. The
 * Mappable, Labeled and Identifiable methods expose the coordinates, address lines, name, status
 * and area.
 */
package com.dalretec.roadmap.data.mytrips;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class HotelItem extends TripItem implements Parcelable, Mappable, Labeled, Identifiable {

    public String                name;
    public LocalDateTime         checkInDateTime;
    /**
     * Raw check-in text, kept as given even when it fails to parse.
     */
    private String checkInDateTimeString;
    /**
     * Package-private text that is parcelled with the item but not set by this class.
     */
    String checkInDisplayTime;
    public LocalDateTime         checkOutDateTime;
    private String checkOutDateTimeString;
    public String area;
    public String description;
    public String addressLine1;
    String               addressLine2;
    public String            postalCode;
    public String city;
    public String country;
    public double latitude;
    public double longitude;
    public int         stars;
    public String      phoneNumber;
    String      fax;
    public String      mail;
    public String      website;
    /**
     * Links keyed by social platform. They are parcelled through Java serialization, so the map
     * and its contents must stay serializable.
     */
    public HashMap<SocialPlatform, String> socialMediaLinks;

    public HotelItem() {

    }

    /**
     * Created by whichever time setter runs first and not parcelled, so a restored item builds it
     * again.
     */
    private DateTimeFormatter dateTimeFormat;

    /**
     * Parses the check-in time with yyyy-MM-dd'T'HH:mm:ssZ. parseLocalDateTime reads the offset
     * but keeps the wall-clock fields as written.
     */
    public void setCheckInDateTime(String checkInDateTimeString) {
        // A null argument leaves the previous check-in values in place.
        if (checkInDateTimeString == null) {
            return;
        }

        this.checkInDateTimeString = checkInDateTimeString;
        LocalDateTime checkInDateTime = null;
        if (dateTimeFormat == null) {
            dateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        }
        try {
            // On a mismatch the trace is printed and checkInDateTime becomes null, while the raw
            // string is still kept.
            checkInDateTime = dateTimeFormat.parseLocalDateTime(checkInDateTimeString);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.checkInDateTime = checkInDateTime;
        // Only an item whose source is HotelCheckIn takes the check-in time as its base date, and
        // a failed parse then clears that date. If source is set after this call, the base date is
        // not updated.
        if (source != null && source == EventType.HotelCheckIn) {
            super.setDate(checkInDateTime);
        }
    }

    public void setCheckOutDateTime(String checkOutDateTimeString) {
        if (checkOutDateTimeString == null) {
            return;
        }

        this.checkOutDateTimeString = checkOutDateTimeString;
        LocalDateTime checkOutDateTime = null;
        if (dateTimeFormat == null) {
            dateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        }
        try {
            checkOutDateTime = dateTimeFormat.parseLocalDateTime(checkOutDateTimeString);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.checkOutDateTime = checkOutDateTime;
        // Mirrors the check-in rule: only a HotelCheckOut source takes the check-out time as the
        // base date.
        if (source != null && source == EventType.HotelCheckOut) {
            super.setDate(checkOutDateTime);
        }
    }

    /**
     * Prints the base item's booking code, status, original code and title under this class's own
     * labels, followed by this class's fields. area and checkInDisplayTime are left out.
     */
    @Override public String toString() {
        return "HotelItem{" +
                "bookingId='" + getBookingCode() + '\'' +
                ", bookingReference='" + getOriginalCode() + '\'' +
                ", itemId='" + status + '\'' +
                ", reference='" + getTitle() + '\'' +
                ", name='" + name + '\'' +
                ", checkInDateTime=" + checkInDateTime +
                ", checkInDateTimeString='" + checkInDateTimeString + '\'' +
                ", checkOutDateTime=" + checkOutDateTime +
                ", checkOutDateTimeString='" + checkOutDateTimeString + '\'' +
                ", description='" + description + '\'' +
                ", addressLine1='" + addressLine1 + '\'' +
                ", addressLine2='" + addressLine2 + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", stars=" + stars +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", fax='" + fax + '\'' +
                ", mail='" + mail + '\'' +
                ", website='" + website + '\'' +
                ", socialMediaLinks=" + socialMediaLinks +
                ", dateTimeFormat=" + dateTimeFormat +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Base fields come first, and the order below must match the Parcel constructor field for
     * field.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeSerializable(this.checkInDateTime);
        dest.writeString(this.checkInDateTimeString);
        dest.writeString(this.checkInDisplayTime);
        dest.writeSerializable(this.checkOutDateTime);
        dest.writeString(this.checkOutDateTimeString);
        dest.writeString(this.area);
        dest.writeString(this.description);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.postalCode);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(this.stars);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.fax);
        dest.writeString(this.mail);
        dest.writeString(this.website);
        dest.writeSerializable(socialMediaLinks);
    }

    protected HotelItem(Parcel in) {
        super(in);
        this.name = in.readString();
        this.checkInDateTime = (LocalDateTime) in.readSerializable();
        this.checkInDateTimeString = in.readString();
        this.checkInDisplayTime = in.readString();
        this.checkOutDateTime = (LocalDateTime) in.readSerializable();
        this.checkOutDateTimeString = in.readString();
        this.area = in.readString();
        this.description = in.readString();
        this.addressLine1 = in.readString();
        this.addressLine2 = in.readString();
        this.postalCode = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        this.stars = in.readInt();
        this.phoneNumber = in.readString();
        this.fax = in.readString();
        this.mail = in.readString();
        this.website = in.readString();
        // Unchecked cast back to the map type written by writeSerializable. A null map round-trips
        // as null.
        this.socialMediaLinks = (HashMap<SocialPlatform, String>) in.readSerializable();
    }

    /**
     * Lets Android rebuild HotelItem objects and arrays from parcels through the protected
     * constructor.
     */
    public static final Creator<HotelItem> CREATOR = new Creator<HotelItem>() {
        @Override public HotelItem createFromParcel(Parcel source) {return new HotelItem(source);}

        @Override public HotelItem[] newArray(int size) {return new HotelItem[size];}
    };

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getExternalId() {
        // The external id is the inherited status field.
        return status;
    }

    @Override
    public String getTimelineKey() {
        // The timeline key is the area text, so it is null when area was never set.
        return area;
    }

    @Override
    public String getTypeName() {
        return "Hotel";
    }

    @Override
    public Location getLocation() {
        // Longitude goes first to match the Location constructor. Unset coordinates stay 0.0.
        return new Location(longitude, latitude);
    }

    @Override
    public String getAddressLabel(final Context context) {
        // Joins addressLine1, city and country with newlines. postalCode and addressLine2 are not
        // part of the label.
        return addressLine1 + "\n" +
                city + "\n" +
                country;
    }

    @Override
    public String getLabel(final Context context) {
        // The hotel name doubles as the map label.
        return name;
    }

}
