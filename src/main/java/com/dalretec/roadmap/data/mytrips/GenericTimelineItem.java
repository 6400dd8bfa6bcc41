/*
 * Describes a free-form timeline entry with a name, start and end coordinates, and start and end
 * times kept both as raw text and as parsed LocalDateTime values. The setters parse zone-stamped
 * strings, and updateUpcoming derives isFutureItem from the end time. getLocation and
 * getAddressLabel refresh that flag before choosing between the base item's primary and secondary
 * locations. toJson exports the coordinates and raw times, and the parcel methods copy every field
 * in one fixed order.
 */
package com.dalretec.roadmap.data.mytrips;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalretec.roadmap.data.util.AddressFormatter;
import com.dalretec.roadmap.data.util.DateUtils;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericTimelineItem extends TripItem implements Parcelable, Mappable {

    public double startLatitude;
    public double startLongitude;

    public double endLatitude;
    public double endLongitude;

    public String startDate;
    public LocalDateTime startDateTime;
    public String endDate;
    public LocalDateTime endDateTime;

    public String  name;
    public boolean isFutureItem;

    /**
     * Shared pattern without an offset, unlike zonedDateTimeFormat, which the setters use.
     */
    public static DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Built on first use by either setter and then shared by all instances, because it is static.
     */
    private static DateTimeFormatter zonedDateTimeFormat;

    /**
     * Produces LocationStart and LocationEnd objects with Latitude and Longitude, plus
     * DateTimeStart and DateTimeEnd holding the raw strings. name, the parsed times and
     * isFutureItem are not included. A null startDate or endDate leaves its key out, because
     * JSONObject.put drops null values.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject start = new JSONObject();
        start.put("Latitude", startLatitude);
        start.put("Longitude", startLongitude);
        json.put("LocationStart", start);
        JSONObject end = new JSONObject();
        end.put("Latitude", endLatitude);
        end.put("Longitude", endLongitude);
        json.put("LocationEnd", end);
        json.put("DateTimeStart", startDate);
        json.put("DateTimeEnd", endDate);
        return json;
    }

    public GenericTimelineItem() {

    }

    /**
     * Reads fields in the order writeToParcel writes them, so any change on one side must be
     * mirrored on the other.
     */
    protected GenericTimelineItem(Parcel in) {
        super(in);
        startLatitude = in.readDouble();
        startLongitude = in.readDouble();

        endLatitude = in.readDouble();
        endLongitude = in.readDouble();

        this.startDate = in.readString();
        // readValue restores the LocalDateTime that writeValue stored through Java serialization,
        // and yields null when null was written.
        this.startDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        this.endDate = in.readString();
        this.endDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        this.name = in.readString();
        // The flag comes back as it was last computed and is not re-evaluated against the current
        // time.
        this.isFutureItem = in.readByte() != 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(startLatitude);
        dest.writeDouble(startLongitude);

        dest.writeDouble(endLatitude);
        dest.writeDouble(endLongitude);

        dest.writeString(this.startDate);
        dest.writeValue(this.startDateTime);
        dest.writeString(this.endDate);
        dest.writeValue(this.endDateTime);
        dest.writeString(this.name);
        dest.writeByte((byte) (isFutureItem ? 1 : 0));
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Keeps the raw start text and parses it with yyyy-MM-dd'T'HH:mm:ssZ. parseLocalDateTime reads
     * the offset but keeps the wall-clock fields as written, so a +0200 suffix does not shift the
     * time.
     */
    public void setStartDate(String startDateString) {
        // A null argument is ignored, leaving both start fields as they were.
        if (startDateString == null) {
            return;
        }
        this.startDate = startDateString;
        LocalDateTime startDateTime = null;
        if (zonedDateTimeFormat == null) {
            zonedDateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        }
        // On a mismatch the trace is printed and startDateTime becomes null, while startDate keeps
        // the unparsable text.
        try {
            startDateTime = zonedDateTimeFormat.parseLocalDateTime(startDateString);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.startDateTime = startDateTime;
    }

    /**
     * Applies the same parsing rules as setStartDate to the end time, which updateUpcoming relies
     * on.
     */
    public void setEndDate(String endDateString) {
        if (endDateString == null) {
            return;
        }
        this.endDate = endDateString;
        LocalDateTime endDateTime = null;
        if (zonedDateTimeFormat == null) {
            zonedDateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        }
        try {
            endDateTime = zonedDateTimeFormat.parseLocalDateTime(endDateString);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.endDateTime = endDateTime;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the cached flag, which only changes when updateUpcoming runs.
     */
    @Override public boolean isUpcoming() {
        return isFutureItem;
    }

    @Override public void updateUpcoming() {
        // it is in the future if endDateTime is in the future (i.e. if endDateTime is NOT in the past)
        this.isFutureItem = DateUtils.isNotPast(endDateTime);
    }

    @Override public String toString() {
        return "GenericTimelineItem{" +
                "startLatitude=" + startLatitude +
                ", startLongitude=" + startLongitude +
                ", endLatitude=" + endLatitude +
                ", endLongitude=" + endLongitude +
                ", startDate='" + startDate + '\'' +
                ", startDateTime=" + startDateTime +
                ", endDate='" + endDate + '\'' +
                ", endDateTime=" + endDateTime +
                ", name='" + name + '\'' +
                ", isFutureItem=" + isFutureItem +
                '}';
    }

    @Override
    public Location getLocation() {
        // Refreshing first makes the choice follow the current clock instead of a stale flag. The
        // start and end coordinate fields are not consulted here.
        updateUpcoming();
        if (isFutureItem)
            return location;
        else
            return secondaryLocation;
    }

    @Override
    public String getAddressLabel(final Context context) {
        // Makes the same choice as getLocation, then formats the address of the chosen base
        // location.
        updateUpcoming();
        if (isFutureItem)
            return AddressFormatter.formatAddress(location.address);
        else
            return AddressFormatter.formatAddress(secondaryLocation.address);
    }

    /**
     * Lets Android rebuild GenericTimelineItem objects and arrays from parcels through the
     * protected constructor.
     */
    public static final Creator<GenericTimelineItem> CREATOR = new Creator<GenericTimelineItem>() {
        @Override public GenericTimelineItem createFromParcel(Parcel source) {return new GenericTimelineItem(source);}

        @Override public GenericTimelineItem[] newArray(int size) {return new GenericTimelineItem[size];}
    };
}
