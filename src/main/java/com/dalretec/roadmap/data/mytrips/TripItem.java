/*
 * Base trip item that ManualFlightItem extends: it holds the trip id, origin, source, booking
 * fields, departure and arrival times, two locations and a travel date, and caches whether that
 * date is still upcoming. The time setters parse zoned text into LocalDateTime, and setDate stores
 * the date and refreshes the flag. writeToParcel and the Parcel constructor copy all fields but
 * the formatter in one fixed order that subclasses extend by writing after it.
 */
package com.dalretec.roadmap.data.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalretec.roadmap.data.util.DateUtils;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TripItem implements Parcelable, Typed {
    public String tripId;
    String origin;
    public EventType source;
    private String bookingCode;
    private String originalCode;
    public String status;
    private String title;


    public LocalDateTime departureTime;
    public LocalDateTime arrivalTime;

    public Location location;
    public Location secondaryLocation;
    public LocalDateTime travelDate;

    private boolean upcoming;

    private DateTimeFormatter formatter;


    public TripItem() {
        // no-arg constructor
    }

    public final boolean isManualAdded() {
        // True only when origin equals "ManualAdded"; a null origin counts as not manual.
        return origin == null ? false : origin.equals("ManualAdded");
    }

    public final void setSource(String s) {
        // A null name leaves the current source unchanged.
        if (s != null)
            source = EventType.fromName(s);
    }

    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public String getOriginalCode() {
        return originalCode;
    }

    public void setOriginalCode(String originalCode) {
        this.originalCode = originalCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public final void setDepartureTime(String s) {
        // A null string leaves departureTime unchanged, but text that fails to parse sets it to
        // null. The offset is parsed and dropped, so text ending T10:00:00+0200 gives a local time
        // of 10:00.
        if (s == null)
            return;

        LocalDateTime dateTime = null;

        // The formatter is built once and shared with setArrivalTime; it is not parceled.
        if (formatter == null)
            formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            dateTime = formatter.parseLocalDateTime(s);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        departureTime = dateTime;
    }

    public final void setArrivalTime(String s) {
        if (s == null)
            return;

        LocalDateTime dateTime = null;

        if (formatter == null)
            formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            dateTime = formatter.parseLocalDateTime(s);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        arrivalTime = dateTime;
    }

    protected final void setDate(LocalDateTime dateTime) {
        // setDate is the path that keeps upcoming in step; assigning the public travelDate
        // directly needs a later updateUpcoming call.
        travelDate = dateTime;
        updateUpcoming();
    }

    public boolean isUpcoming() {
        return upcoming;
    }

    public void updateUpcoming() {
        // The flag is a snapshot taken here and does not change as time passes, so callers refresh
        // it by calling this again.
        upcoming = DateUtils.isNotPast(travelDate);
    }

    public @Override
    ItemType getType() {
        return ItemType.TRIP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this first and then append their own fields, so this order starts every
        // subclass parcel and must match the constructor below.
        dest.writeString(this.tripId);
        dest.writeString(this.origin);
        dest.writeValue(this.source);
        dest.writeString(this.bookingCode);
        dest.writeString(this.originalCode);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeValue(this.departureTime);
        dest.writeValue(this.arrivalTime);
        dest.writeValue(this.location);
        dest.writeValue(this.secondaryLocation);
        dest.writeValue(this.travelDate);
        dest.writeByte(this.upcoming ? (byte) 1 : (byte) 0);
    }

    protected TripItem(Parcel in) {
        this.tripId = in.readString();
        this.origin = in.readString();
        this.source = (EventType) in.readValue(EventType.class.getClassLoader());
        this.bookingCode = in.readString();
        this.originalCode = in.readString();
        this.status = in.readString();
        this.title = in.readString();
        this.departureTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        this.arrivalTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        this.location = (Location) in.readValue(Location.class.getClassLoader());
        this.secondaryLocation = (Location) in.readValue(Location.class.getClassLoader());
        this.travelDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        // upcoming is restored as written, not recomputed from travelDate.
        this.upcoming = in.readByte() != 0;
    }

    /**
     * Android looks this field up by name; it builds a plain TripItem, so subclasses declare their
     * own CREATOR.
     */
    public static final Parcelable.Creator<TripItem> CREATOR = new Parcelable.Creator<TripItem>() {
        public TripItem createFromParcel(Parcel source) {
            return new TripItem(source);
        }

        public TripItem[] newArray(int size) {
            return new TripItem[size];
        }
    };
}
