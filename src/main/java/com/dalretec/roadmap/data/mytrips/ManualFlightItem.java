/*
 * Holds one manually entered flight on top of TripItem: marketing and operating airline, flight
 * numbers, departure and arrival airports, scheduled times, and slots for terminals, gates,
 * estimated and actual times and statuses. ManualFlightParser fills the package-private fields
 * straight from JSON, and toRequestJson turns the required ones back into a request body.
 * writeToParcel and the Parcel constructor copy all fields but the formatter, after TripItem's
 * own, in one fixed order. Booking code, title and original code live in this class's fields,
 * behind overrides of TripItem's accessors.
 */
package com.dalretec.roadmap.data.mytrips;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class ManualFlightItem extends TripItem implements Parcelable {

    /**
     * Back the overridden booking code, title and original code accessors; TripItem keeps and
     * parcels its own private fields of the same meaning, which these setters never change.
     */
    private String bookingCode2;
    private String title2;
    private String originalCode2;

    private String terminal;

    // scheduled (advertised) info

    String marketingAirlineCode;
    String marketingAirlineName;

    /**
     * Package-private like the marketing fields above so that ManualFlightParser, in the same
     * package, can assign them without setters.
     */
    String operatingAirlineName;
    String operatingAirlineCode;

    String flightNumber;
    String operatingFlightNumber;

    private String arrivalTerminal;

    // departure

    String departureAirportCode;
    String departureAirportName;
    String departureAirportCityName;
    private String departureTerminal;

    /**
     * The parsed time and the text it came from are kept side by side; the parser keeps the text
     * even when parsing fails and leaves the parsed value null.
     */
    LocalDateTime scheduledDepartureDateTime;
    String scheduledDepartureDateTimeString;

    private LocalDateTime estimatedDepartureDateTime;
    private String estimatedDepartureString;

    private String actualDepartureString;

    private String baggageClaim;

    private String checkInDesk;
    private String boardingGate;

    /**
     * Parceled as its enum ordinal, or -1 when null.
     */
    private FlightStatus scheduledStatus;
    private int delayMinutes;

    // arrival

    String arrivalAirportCode;
    String arrivalAirportName;
    String arrivalAirportCityName;
    private String arrivalBaggage;

    LocalDateTime scheduledArrivalDateTime;
    String scheduledArrivalDateTimeString;

    private LocalDateTime estimatedArrivalDateTime;
    private String estimatedArrivalString;

    private String actualArrivalString;

    private String arrivalGate;
    private FlightStatus status2;
    private int actualDelayMinutes;

    private LocalDateTime actualArrivalDateTime;
    private String arrivalTimeString;

    /**
     * Created by ManualFlightParser on first need with the pattern yyyy-MM-dd'T'HH:mm:ss; it is
     * not written to the parcel, so a restored item has it null.
     */
    DateTimeFormatter formatter2;


    private LocalDateTime actualDepartureDateTime;
    private String departureTimeString;

    /**
     * Filled from the JSON flightDuration key; the parser stores -1 when that key is missing or
     * not an int.
     */
    int flightDuration;


    public ManualFlightItem() {
        // no-arg constructor
    }

    /**
     * Returns null when any of the fourteen fields checked below is null, otherwise a new object
     * whose keys differ from the parser's for the airline codes, e.g. marketingAirlineCode is sent
     * as marketingAirlineIataCode.
     */
    public final JSONObject toRequestJson() {

        JSONObject json = new JSONObject();

        // The parsed date fields are checked, so a scheduled time whose text failed to parse makes
        // the whole request null even though its string is set.
        if (departureAirportName == null || operatingAirlineName == null ||
                arrivalAirportCityName == null || departureAirportCityName == null ||
                operatingAirlineCode == null || flightNumber == null || departureAirportCode == null ||
                marketingAirlineCode == null || operatingFlightNumber == null || scheduledDepartureDateTime == null ||
                scheduledArrivalDateTime == null || arrivalAirportCode == null || marketingAirlineName == null ||
                arrivalAirportName == null) {
            Log.d("TA", "FlightItem.getRequestBody null parameters");
            return null;
        }

        try {
            json.put("marketingAirlineIataCode", marketingAirlineCode);
            json.put("marketingAirlineName", marketingAirlineName);

            json.put("flightNumber", flightNumber);
            json.put("operatingAirlineIataCode", operatingAirlineCode);
            json.put("operatingAirlineName", operatingAirlineName);
            json.put("operatingFlightNumber", operatingFlightNumber);

            // The raw text is sent rather than the parsed LocalDateTime, so the server receives
            // the time exactly as the parser read it.
            json.put("scheduledDepartureDateTime", scheduledDepartureDateTimeString);
            json.put("departureAirportCode", departureAirportCode);
            json.put("departureAirportCityName", departureAirportCityName);
            json.put("departureAirportName", departureAirportName);

            json.put("scheduledArrivalDateTime", scheduledArrivalDateTimeString);
            json.put("arrivalAirportCode", arrivalAirportCode);
            json.put("arrivalAirportCityName", arrivalAirportCityName);
            json.put("arrivalAirportName", arrivalAirportName);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed; the object is returned with whatever keys were put
        // before it.
        return json;
    }

    /**
     * Each of these six overrides reads or writes this class's own field, so code typed as
     * TripItem still reaches the flight's values.
     */
    @Override
    public final String getBookingCode() {
        return bookingCode2;
    }

    @Override
    public final void setBookingCode(String bookingCode) {
        this.bookingCode2 = bookingCode;
    }

    @Override
    public final String getTitle() {
        return title2;
    }

    @Override
    public final void setTitle(String title) {
        this.title2 = title;
    }

    @Override
    public final String getOriginalCode() {
        return originalCode2;
    }

    @Override
    public final void setOriginalCode(String originalCode) {
        this.originalCode2 = originalCode;
    }

    /**
     * Covers the fourteen fields toRequestJson requires, printing the raw departure string but the
     * parsed arrival time.
     */
    @Override
    public String toString() {

        return "FlightItem{" +
                "departureAirportName='" + departureAirportName + '\'' +
                ", operatingAirlineName='" + operatingAirlineName + '\'' +
                ", arrivalAirportCityName='" + arrivalAirportCityName + '\'' +
                ", departureAirportCityName='" + departureAirportCityName + '\'' +
                ", operatingAirlineCode='" + operatingAirlineCode + '\'' +
                ", flightNumber='" + flightNumber + '\'' +
                ", departureAirportCode='" + departureAirportCode + '\'' +
                ", marketingAirlineCode='" + marketingAirlineCode + '\'' +
                ", operatingFlightNumber='" + operatingFlightNumber + '\'' +
                ", scheduledDepartureDateTimeString='" + scheduledDepartureDateTimeString + '\'' +
                ", scheduledArrivalDateTime=" + scheduledArrivalDateTime +
                ", arrivalAirportCode='" + arrivalAirportCode + '\'' +
                ", marketingAirlineName='" + marketingAirlineName + '\'' +
                ", arrivalAirportName='" + arrivalAirportName + '\'' +
                '}';
    }



    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // TripItem's fields go first, then this class's in an order the Parcel constructor reads
        // back one for one; adding, removing or moving a write without the matching read shifts
        // every later field.
        super.writeToParcel(dest, flags);

        dest.writeString(this.bookingCode2);
        dest.writeString(this.title2);
        dest.writeString(this.originalCode2);

        dest.writeString(this.terminal);

        // scheduled (advertised) info

        dest.writeString(this.marketingAirlineCode);
        dest.writeString(this.marketingAirlineName);

        dest.writeString(this.operatingAirlineName);
        dest.writeString(this.operatingAirlineCode);

        dest.writeString(this.flightNumber);
        dest.writeString(this.operatingFlightNumber);

        dest.writeString(this.arrivalTerminal);

        // departure

        dest.writeString(this.departureAirportCode);
        dest.writeString(this.departureAirportName);
        dest.writeString(this.departureAirportCityName);
        dest.writeString(this.departureTerminal);

        // Joda's LocalDateTime is Serializable, so it is written through Java serialization next
        // to its source text.
        dest.writeSerializable(this.scheduledDepartureDateTime);
        dest.writeString(this.scheduledDepartureDateTimeString);

        dest.writeSerializable(this.estimatedDepartureDateTime);
        dest.writeString(this.estimatedDepartureString);

        dest.writeString(this.actualDepartureString);

        dest.writeString(this.baggageClaim);

        dest.writeString(this.checkInDesk);
        dest.writeString(this.boardingGate);

        // -1 marks a missing status
        dest.writeInt(this.scheduledStatus == null ? -1 : this.scheduledStatus.ordinal());

        dest.writeInt(this.delayMinutes);

        // arrival

        dest.writeString(this.arrivalAirportCode);
        dest.writeString(this.arrivalAirportName);
        dest.writeString(this.arrivalAirportCityName);
        dest.writeString(this.arrivalBaggage);

        dest.writeSerializable(this.scheduledArrivalDateTime);
        dest.writeString(this.scheduledArrivalDateTimeString);

        dest.writeSerializable(this.estimatedArrivalDateTime);
        dest.writeString(this.estimatedArrivalString);

        dest.writeString(this.actualArrivalString);

        dest.writeString(this.arrivalGate);
        // Same -1 marker as scheduledStatus; the ordinal, not FlightStatus's code, is written, so
        // DELAYED goes in as 4 though its code is 3.
        dest.writeInt(this.status2 == null ? -1 : this.status2.ordinal());
        dest.writeInt(this.actualDelayMinutes);

        dest.writeSerializable(this.actualArrivalDateTime);
        dest.writeString(this.arrivalTimeString);

        dest.writeSerializable(this.actualDepartureDateTime);
        dest.writeString(this.departureTimeString);

        // Last value written; the Parcel constructor must read it last too.
        dest.writeInt(this.flightDuration);

    }

    protected ManualFlightItem(Parcel source) {
        // super(source) consumes TripItem's part of the parcel first, so the reads below start
        // exactly where TripItem.writeToParcel stopped.
        super(source);
        int tmpStatus; // scheduledStatus

        int tmpStatus2;

        this.bookingCode2 = source.readString();
        this.title2 = source.readString();
        this.originalCode2 = source.readString();

        this.terminal = source.readString();

        // scheduled (advertised) info

        this.marketingAirlineCode = source.readString();
        this.marketingAirlineName = source.readString();

        this.operatingAirlineName = source.readString();
        this.operatingAirlineCode = source.readString();

        this.flightNumber = source.readString();
        this.operatingFlightNumber = source.readString();

        this.arrivalTerminal = source.readString();

        // departure

        this.departureAirportCode = source.readString();
        this.departureAirportName = source.readString();
        this.departureAirportCityName = source.readString();
        this.departureTerminal = source.readString();

        // The cast holds because the matching write stored a LocalDateTime or null here.
        this.scheduledDepartureDateTime = (LocalDateTime) source.readSerializable();
        this.scheduledDepartureDateTimeString = source.readString();

        this.estimatedDepartureDateTime = (LocalDateTime) source.readSerializable();
        this.estimatedDepartureString = source.readString();

        this.actualDepartureString = source.readString();

        this.baggageClaim = source.readString();

        this.checkInDesk = source.readString();
        this.boardingGate = source.readString();

        tmpStatus = source.readInt();
        // -1 restores null; any other value indexes FlightStatus.values(), so the order of the
        // enum's constants must stay the same between writing and reading.
        this.scheduledStatus = tmpStatus == -1 ? null : FlightStatus.values()[tmpStatus];

        this.delayMinutes = source.readInt();

        // arrival

        this.arrivalAirportCode = source.readString();
        this.arrivalAirportName = source.readString();
        this.arrivalAirportCityName = source.readString();
        this.arrivalBaggage = source.readString();

        this.scheduledArrivalDateTime = (LocalDateTime) source.readSerializable();
        this.scheduledArrivalDateTimeString = source.readString();

        this.estimatedArrivalDateTime = (LocalDateTime) source.readSerializable();
        this.estimatedArrivalString = source.readString();

        this.actualArrivalString = source.readString();

        this.arrivalGate = source.readString();
        tmpStatus2 = source.readInt();
        this.status2 = tmpStatus2 == -1 ? null : FlightStatus.values()[tmpStatus2];
        this.actualDelayMinutes = source.readInt();

        this.actualArrivalDateTime = (LocalDateTime) source.readSerializable();
        this.arrivalTimeString = source.readString();

        this.actualDepartureDateTime = (LocalDateTime) source.readSerializable();
        this.departureTimeString = source.readString();

        this.flightDuration = source.readInt();
    }

    /**
     * Android looks this field up by name to rebuild items from a Parcel; newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator<ManualFlightItem> CREATOR = new Parcelable.Creator<ManualFlightItem>() {
        @Override
        public ManualFlightItem createFromParcel(Parcel source) {
            return new ManualFlightItem(source);
        }

        @Override
        public ManualFlightItem[] newArray(int size) {
            return new ManualFlightItem[size];
        }
    };


}
