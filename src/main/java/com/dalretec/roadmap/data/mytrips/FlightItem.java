/*
 * Models one booked flight as a trip item. Flat public fields describe the marketing and operating
 * carrier, both airports with their gates, terminals, statuses and coordinates, and the check-in
 * window. setFlightDateString parses the incoming flight date and passes it to the base item's
 * date. writeToParcel and the Parcel constructor copy every field except layover and the
 * formatters, in one fixed order. The map-facing methods pick an airport based on the expected
 * departure time, and build their labels from string resources plus AddressFormatter.
 */
package com.dalretec.roadmap.data.mytrips;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalretec.roadmap.data.ResourceIds;
import com.dalretec.roadmap.data.util.AddressFormatter;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Serves as Mappable and Labeled through getLocation, getAddressLabel and getLabel. It maps the
 * base item's booking code, title and original code onto id, flightRef and bookingRef.
 */
public class FlightItem extends TripItem implements Parcelable, Mappable, Labeled {

    public String         id;
    public String         flightRef;
    public String         bookingRef;
    public String         eTicketNumber;
    public String         airlineCode;
    public String         airlineName;
    public String         operatingAirlineCode;
    public String         flightNumber;
    public String         operatingFlightNumber;
    public String departureAirportCode;
    public String         departureAirportName;
    public String         departureCity;
    public String         departureAirportCountryCode;
    /**
     * Parsed departure time. scheduledDepartureDateTimeString next to it is kept and parcelled as
     * raw text, and this class does not derive one from the other.
     */
    public LocalDateTime  scheduledDeparture;
    String                scheduledDepartureDateTimeString;
    public LocalDateTime  actualDeparture;
    String                departureDateTimeString;
    public String         checkInCounter;
    public String       onlineCheckInUrl;
    public String         departureGate;
    /**
     * Departure status as an enum, parcelled by its ordinal with -1 for null. departureStatusInt
     * below is a separate integer that is parcelled on its own and is not derived from this enum
     * in this class.
     */
    public FlightStatus   departureStatus;
    int                   departureStatusInt;
    public String arrivalAirportCode;
    public String         arrivalAirportName;
    public String         arrivalCity;
    public String         arrivalAirportCountryCode;
    public LocalDateTime  scheduledArrival;
    String                scheduledArrivalDateTimeString;
    public LocalDateTime actualArrival;
    String                arrivalDateTimeString;
    public String         arrivalGate;
    public FlightStatus   arrivalStatus;
    int                   arrivalStatusInt;
    /**
     * Start of the check-in window, with checkInWindowOpenedString holding its text form. Both
     * travel through the parcel, but no parser in this class fills them.
     */
    public LocalDateTime checkInOpensAt;
    String                checkInWindowOpenedString;
    public LocalDateTime checkInClosesAt;
    String                checkInWindowClosedString;
    public CrossSellItem   crossSellItem;
    public String         travelClass;
    public String       seat;
    public int            monitoringStatus;

    /**
     * Raw flight date text, kept as passed to setFlightDateString even when it fails to parse.
     */
    private String flightDateString;
    String operatingAirlineName;
    public String  departureTerminal;
    public String  arrivalTerminal;
    /**
     * Flight length in whole minutes, parcelled as an int and printed by toString.
     */
    public int durationMinutes;
    /**
     * Airport coordinates in degrees feed getLocation. Fields left unset stay 0.0, so the
     * resulting Location then points at 0,0.
     */
    public double departureLatitude;
    public double departureLongitude;
    public double arrivalLatitude;
    public double arrivalLongitude;
    /**
     * The connecting flight when this flight is one leg of a connection, else null; not parcelled.
     */
    public FlightItem layover;

    public FlightItem() {

    }

    /**
     * Package-private formatter that this class neither parcels nor sets.
     */
    DateTimeFormatter dateFormat;
    /**
     * Created on first use by setFlightDateString and reused by later calls on the same instance.
     * It is not parcelled, so a restored item builds it again.
     */
    private DateTimeFormatter flightDateFormat;

    @Override
    public String getBookingCode() {
        // The booking code lives in id, so getBookingCode and setBookingCode share that one field.
        return id;
    }

    @Override
    public void setBookingCode(final String bookingCode) {
        this.id = bookingCode;
    }

    @Override public String getTitle() {
        // The title is stored as flightRef.
        return flightRef;
    }

    @Override public void setTitle(final String title) {
        this.flightRef = title;
    }

    @Override public String getOriginalCode() {
        // The original code is stored as bookingRef.
        return bookingRef;
    }

    @Override public void setOriginalCode(final String originalCode) {
        this.bookingRef = originalCode;
    }

    /**
     * Stores the raw flight date and sets the base item's date from it. The text must match
     * yyyy-MM-dd'T'HH:mm:ss with no zone offset.
     */
    public void setFlightDateString(String flightDateString) {
        // A null argument leaves both the stored string and the base date untouched, so earlier
        // values survive.
        if (flightDateString == null) {
            return;
        }

        this.flightDateString = flightDateString;
        LocalDateTime flightDateTime = null;
        if (flightDateFormat == null) {
            flightDateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
        }
        // A string that does not match the pattern, such as one that carries an offset suffix,
        // throws IllegalArgumentException. The stack trace is printed and flightDateTime stays
        // null.
        try {
            flightDateTime = flightDateFormat.parseLocalDateTime(flightDateString);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // This runs even after a failed parse, so an unparsable string clears the base date to
        // null while flightDateString still holds the text.
        super.setDate(flightDateTime);
    }

    /**
     * Lists most fields for logging. crossSellItem, travelClass, monitoringStatus, the
     * coordinates, layover and the base item's fields are left out.
     */
    @Override public String toString() {
        return "FlightItem{" +
                "id='" + id + '\'' +
                ", flightRef='" + flightRef + '\'' +
                ", bookingRef='" + bookingRef + '\'' +
                ", eTicketNumber='" + eTicketNumber + '\'' +
                ", airlineCode='" + airlineCode + '\'' +
                ", airlineName='" + airlineName + '\'' +
                ", operatingAirlineName='" + operatingAirlineName + '\'' +
                ", operatingAirlineCode='" + operatingAirlineCode + '\'' +
                ", flightNumber='" + flightNumber + '\'' +
                ", operatingFlightNumber='" + operatingFlightNumber + '\'' +
                ", flightDateString='" + flightDateString + '\'' +
                ", departureAirportCode='" + departureAirportCode + '\'' +
                ", departureAirportName='" + departureAirportName + '\'' +
                ", departureCity='" + departureCity + '\'' +
                ", departureAirportCountryCode='" + departureAirportCountryCode + '\'' +
                ", scheduledDeparture=" + scheduledDeparture +
                ", scheduledDepartureDateTimeString='" + scheduledDepartureDateTimeString + '\'' +
                ", actualDeparture=" + actualDeparture +
                ", departureDateTimeString='" + departureDateTimeString + '\'' +
                ", checkInCounter='" + checkInCounter + '\'' +
                ", onlineCheckInUrl='" + onlineCheckInUrl + '\'' +
                ", departureGate='" + departureGate + '\'' +
                ", departureTerminal='" + departureTerminal + '\'' +
                ", departureStatus=" + departureStatus +
                ", departureStatusInt=" + departureStatusInt +
                ", arrivalAirportCode='" + arrivalAirportCode + '\'' +
                ", arrivalAirportName='" + arrivalAirportName + '\'' +
                ", arrivalCity='" + arrivalCity + '\'' +
                ", arrivalAirportCountryCode='" + arrivalAirportCountryCode + '\'' +
                ", scheduledArrival=" + scheduledArrival +
                ", scheduledArrivalDateTimeString='" + scheduledArrivalDateTimeString + '\'' +
                ", actualArrival=" + actualArrival +
                ", arrivalDateTimeString='" + arrivalDateTimeString + '\'' +
                ", arrivalGate='" + arrivalGate + '\'' +
                ", arrivalTerminal='" + arrivalTerminal + '\'' +
                ", arrivalStatus=" + arrivalStatus +
                ", arrivalStatusInt=" + arrivalStatusInt +
                ", checkInOpensAt=" + checkInOpensAt +
                ", checkInWindowOpenedString='" + checkInWindowOpenedString + '\'' +
                ", checkInClosesAt=" + checkInClosesAt +
                ", checkInWindowClosedString='" + checkInWindowClosedString + '\'' +
                ", durationMinutes=" + durationMinutes +
                ", seat='" + seat + '\'' +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes the base item's fields first, then this class's fields. The order here must match the
     * Parcel constructor exactly, because the parcel holds values without names.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.flightRef);
        dest.writeString(this.bookingRef);
        dest.writeString(this.eTicketNumber);
        dest.writeString(this.airlineCode);
        dest.writeString(this.airlineName);
        dest.writeString(this.operatingAirlineName);
        dest.writeString(this.operatingAirlineCode);
        dest.writeString(this.flightNumber);
        dest.writeString(this.operatingFlightNumber);
        dest.writeString(this.flightDateString);
        dest.writeString(this.departureAirportCode);
        dest.writeString(this.departureAirportName);
        dest.writeString(this.departureCity);
        dest.writeString(this.departureAirportCountryCode);
        // LocalDateTime values go through Java serialization, which carries null as well.
        dest.writeSerializable(this.scheduledDeparture);
        dest.writeString(this.scheduledDepartureDateTimeString);
        dest.writeSerializable(this.actualDeparture);
        dest.writeString(this.departureDateTimeString);
        dest.writeString(this.checkInCounter);
        dest.writeString(this.onlineCheckInUrl);
        dest.writeString(this.departureGate);
        dest.writeString(this.departureTerminal);
        // Enums travel as their ordinal, with -1 standing for null. Reordering or removing
        // FlightStatus constants changes which constant a given ordinal reads back as.
        dest.writeInt(this.departureStatus == null ? -1 : this.departureStatus.ordinal());
        dest.writeInt(this.departureStatusInt);
        dest.writeString(this.arrivalAirportCode);
        dest.writeString(this.arrivalAirportName);
        dest.writeString(this.arrivalCity);
        dest.writeString(this.arrivalAirportCountryCode);
        dest.writeSerializable(this.scheduledArrival);
        dest.writeString(this.scheduledArrivalDateTimeString);
        dest.writeSerializable(this.actualArrival);
        dest.writeString(this.arrivalDateTimeString);
        dest.writeString(this.arrivalGate);
        dest.writeString(this.arrivalTerminal);
        dest.writeInt(this.arrivalStatus == null ? -1 : this.arrivalStatus.ordinal());
        dest.writeInt(this.arrivalStatusInt);
        dest.writeSerializable(this.checkInOpensAt);
        dest.writeString(this.checkInWindowOpenedString);
        dest.writeSerializable(this.checkInClosesAt);
        dest.writeString(this.checkInWindowClosedString);
        dest.writeInt(this.durationMinutes);
        // writeValue tags the value with its type, so a null crossSellItem round-trips as null.
        dest.writeValue(this.crossSellItem);
        dest.writeString(this.travelClass);
        dest.writeString(this.seat);
        dest.writeInt(this.monitoringStatus);
        // The coordinates go last. Any field added earlier must be inserted at the same position
        // in the constructor.
        dest.writeDouble(departureLatitude);
        dest.writeDouble(departureLongitude);
        dest.writeDouble(arrivalLatitude);
        dest.writeDouble(arrivalLongitude);
    }

    /**
     * Rebuilds an item from a parcel in the exact order writeToParcel used. layover is not read
     * and stays null, and both formatters stay null until needed.
     */
    protected FlightItem(Parcel in) {
        super(in);
        this.id = in.readString();
        this.flightRef = in.readString();
        this.bookingRef = in.readString();
        this.eTicketNumber = in.readString();
        this.airlineCode = in.readString();
        this.airlineName = in.readString();
        this.operatingAirlineName = in.readString();
        this.operatingAirlineCode = in.readString();
        this.flightNumber = in.readString();
        this.operatingFlightNumber = in.readString();
        this.flightDateString = in.readString();
        this.departureAirportCode = in.readString();
        this.departureAirportName = in.readString();
        this.departureCity = in.readString();
        this.departureAirportCountryCode = in.readString();
        this.scheduledDeparture = (LocalDateTime) in.readSerializable();
        this.scheduledDepartureDateTimeString = in.readString();
        this.actualDeparture = (LocalDateTime) in.readSerializable();
        this.departureDateTimeString = in.readString();
        this.checkInCounter = in.readString();
        this.onlineCheckInUrl = in.readString();
        this.departureGate = in.readString();
        this.departureTerminal = in.readString();
        int tmpDepartureStatus = in.readInt();
        // Maps the ordinal back through FlightStatus.values(), and -1 gives null, matching what
        // writeToParcel wrote.
        this.departureStatus = tmpDepartureStatus == -1 ? null : FlightStatus.values()[tmpDepartureStatus];
        this.departureStatusInt = in.readInt();
        this.arrivalAirportCode = in.readString();
        this.arrivalAirportName = in.readString();
        this.arrivalCity = in.readString();
        this.arrivalAirportCountryCode = in.readString();
        this.scheduledArrival = (LocalDateTime) in.readSerializable();
        this.scheduledArrivalDateTimeString = in.readString();
        this.actualArrival = (LocalDateTime) in.readSerializable();
        this.arrivalDateTimeString = in.readString();
        this.arrivalGate = in.readString();
        this.arrivalTerminal = in.readString();
        int tmpArrivalStatus = in.readInt();
        this.arrivalStatus = tmpArrivalStatus == -1 ? null : FlightStatus.values()[tmpArrivalStatus];
        this.arrivalStatusInt = in.readInt();
        this.checkInOpensAt = (LocalDateTime) in.readSerializable();
        this.checkInWindowOpenedString = in.readString();
        this.checkInClosesAt = (LocalDateTime) in.readSerializable();
        this.checkInWindowClosedString = in.readString();
        this.durationMinutes = in.readInt();
        // CrossSellItem's class loader lets readValue resolve the tagged type that writeValue
        // stored.
        this.crossSellItem = (CrossSellItem) in.readValue(CrossSellItem.class.getClassLoader());
        this.travelClass = in.readString();
        this.seat = in.readString();
        this.monitoringStatus = in.readInt();
        departureLatitude = in.readDouble();
        departureLongitude = in.readDouble();
        arrivalLatitude = in.readDouble();
        arrivalLongitude = in.readDouble();
    }

    /**
     * Lets Android rebuild FlightItem objects and arrays from parcels through the protected
     * constructor.
     */
    public static final Creator<FlightItem> CREATOR = new Creator<FlightItem>() {
        @Override public FlightItem createFromParcel(Parcel source) {return new FlightItem(source);}

        @Override public FlightItem[] newArray(int size) {return new FlightItem[size];}
    };

    /**
     * The future check uses actualDeparture, or scheduledDeparture when there is no actual time;
     * with neither it counts as not in the future. Location takes longitude first, then latitude.
     */
    /**
     * The actual departure, or the scheduled one while no actual time is known; null with neither.
     */
    public LocalDateTime getExpectedDeparture() {
        return actualDeparture != null ? actualDeparture : scheduledDeparture;
    }

    @Override
    public Location getLocation() {
        // the location for a flight is the location of the airport
        // return the arrival location if the flight is in the future
        // return the departure location otherwise
        LocalDateTime departure = getExpectedDeparture();
        // For example, if getExpectedDeparture lies one hour after now, this returns a Location
        // built from arrivalLongitude and arrivalLatitude. Once that time has passed, or when both
        // departure times are null, it returns the departure airport's coordinates.
        if (departure != null && departure.isAfter(LocalDateTime.now()))
            return new Location(arrivalLongitude, arrivalLatitude);
        else
            return new Location(departureLongitude, departureLatitude);
    }

    /**
     * Builds the departure address, prefixed by a terminal part when departureTerminal is
     * non-empty. The arrival airport is not used here.
     */
    @Override
    public String getAddressLabel(final Context context) {

        // For example, departureTerminal "2" gives the localized Terminal string followed by " 2".
        // A null or empty terminal passes null in that position instead.
        final String airportTerminal =
                !TextUtils.isEmpty(departureTerminal) ? context.getString(ResourceIds.StringIds.Terminal) + " " + departureTerminal : null;

        // The arguments go in the order terminal, airport name, a null third part, then city.
        return AddressFormatter.formatAddress(
                airportTerminal, departureAirportName, null, departureCity
        );
    }

    @Override
    public String getLabel(final Context context) {
        // Every flight returns the same localized Airport label, whichever airports it has.
        return context.getString(ResourceIds.StringIds.Airport);
    }
}
