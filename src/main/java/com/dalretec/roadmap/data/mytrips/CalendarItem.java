/*
 * Wraps a calendar event as a timeline item of type MEETING, holding the event details and an
 * optional Address. A map Location exists only when that address has coordinates. toJson extends
 * the superclass JSON with a "Type" of "Event" and a nested "Data" object. The label is the title
 * and the address label is the formatted address.
 */
package com.dalretec.roadmap.data.mytrips;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalretec.roadmap.data.util.AddressFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calendar item data class, wrapping Event data.
 */
public class CalendarItem extends GenericTimelineItem implements Parcelable, Mappable, Labeled, Typed {
    public String externalId;
    public String title;
    public String organizer;
    public boolean allDay;
    public String  notes;
    /**
     * url and locationText have no accessors here. They are reached only through the Parcel
     * methods, toJson and toString.
     */
    private String url;
    private String locationText;

    /**
     * May be null; getLocation and toJson both check it before use.
     */
    public Address address;

    public CalendarItem() {
    }

    /**
     * Reads in the order writeToParcel writes: superclass state, the strings, the allDay byte,
     * then the address. The address uses readValue with Address's class loader so its class can be
     * resolved.
     */
    protected CalendarItem(Parcel in) {
        super(in);
        this.externalId = in.readString();
        this.title = in.readString();
        this.organizer = in.readString();
        // allDay is stored as one byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        this.allDay = in.readByte() != 0;
        this.notes = in.readString();
        this.url = in.readString();
        this.locationText = in.readString();
        this.address = (Address) in.readValue(Address.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.externalId);
        dest.writeString(this.title);
        dest.writeString(this.organizer);
        dest.writeByte(this.allDay ? (byte) 1 : (byte) 0);
        dest.writeString(this.notes);
        dest.writeString(this.url);
        dest.writeString(this.locationText);
        dest.writeValue(this.address);
    }

    /**
     * Location takes longitude before latitude. The result is null when there is no address or it
     * has no coordinates, so callers must handle null.
     */
    @Override
    public final Location getLocation() {
        return (address != null && address.hasCoordinates()) ?
                new Location(address.longitude, address.latitude, address) :
                null;
    }

    /**
     * If super.toJson or a later put throws, the catch only logs it. What is returned is the empty
     * starting object, or the superclass object with whatever keys were added before the failure.
     */
    @Override
    public final JSONObject toJson() {
        JSONObject itemJsonData = new JSONObject();

        try {
            itemJsonData = super.toJson();
            itemJsonData.put("Type", "Event");
            JSONObject itemJsonEvent = new JSONObject();
            itemJsonEvent.put("externalId", this.externalId);
            itemJsonEvent.put("title", this.title);
            itemJsonEvent.put("organizer", this.organizer);
            // The JSON keys differ from the field names: allDay becomes "isAllDay", notes becomes
            // "summary" and locationText becomes "location".
            itemJsonEvent.put("isAllDay", this.allDay);
            itemJsonEvent.put("summary", this.notes);
            itemJsonEvent.put("url", this.url);
            itemJsonEvent.put("location", this.locationText);
            if (this.address != null) {
                JSONObject addressJson = new JSONObject();
                addressJson.put("addressLine1", this.address.addressLine1);
                addressJson.put("addressLine2", this.address.addressLine2);
                addressJson.put("postalCode", this.address.postalCode);
                addressJson.put("city", this.address.city);
                addressJson.put("country", this.address.country);
                // Latitude and longitude are written only when the address has coordinates. A
                // missing pair in the JSON therefore means no position.
                if (this.address.hasCoordinates()) {
                    addressJson.put("latitude", this.address.latitude);
                    addressJson.put("longitude", this.address.longitude);
                }
                itemJsonEvent.put("address", addressJson);
            }

            itemJsonData.put("Data", itemJsonEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return itemJsonData;
    }

    @Override
    public String toString() {
        return "CalendarItem{" +
                "externalId='" + externalId + '\'' +
                ", title='" + title + '\'' +
                ", organizer='" + organizer + '\'' +
                ", isAllDay=" + allDay +
                ", notes='" + notes + '\'' +
                ", url='" + url + '\'' +
                ", location='" + locationText + '\'' +
                ", address=" + address +
                '}';
    }

    @Override
    public final ItemType getType() {
        return ItemType.MEETING;
    }

    @Override
    public final String getAddressLabel(Context context) {
        return AddressFormatter.formatAddress(this.address);
    }

    /**
     * The context is not used here; the label is the title as stored, and may be null.
     */
    @Override
    public final String getLabel(Context context) {
        return this.title;
    }

    public static final Creator<CalendarItem> CREATOR = new Creator<CalendarItem>() {
        @Override
        public CalendarItem createFromParcel(Parcel source) {
            return new CalendarItem(source);
        }

        @Override
        public CalendarItem[] newArray(int size) {
            return new CalendarItem[size];
        }
    };
}
