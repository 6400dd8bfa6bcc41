/*
 * Carries a flight's check-in values between components as a Parcelable. setFlight copies them
 * from a FlightItem. writeToParcel and the private Parcel constructor then write and read the four
 * strings in the same order, and the two must stay matched field for field.
 */
package com.ixsatix.travel.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalretec.roadmap.data.mytrips.FlightItem;

/**
 * The values of a flight the user pastes into the airline's web check-in form; each may be null.
 */
public final class CheckInOnlineData implements Parcelable {
    public String flightNumber;
    public String flightReference;
    public String eTicketNumber;
    public String bookingReference;

    public CheckInOnlineData() {
    }

    public void setFlight(FlightItem flight) {
        // Plain string concatenation of code and number, so "AB" and "123" give "AB123"; a null
        // part becomes the text "null".
        flightNumber = flight.airlineCode + flight.flightNumber;
        flightReference = flight.flightRef;
        eTicketNumber = flight.eTicketNumber;
        bookingReference = flight.bookingRef;
    }

    /**
     * Reads the strings back in exactly the order writeToParcel writes them.
     */
    private CheckInOnlineData(Parcel in) {
        flightNumber = in.readString();
        flightReference = in.readString();
        eTicketNumber = in.readString();
        bookingReference = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flightNumber);
        dest.writeString(flightReference);
        dest.writeString(eTicketNumber);
        dest.writeString(bookingReference);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<CheckInOnlineData> CREATOR = new Creator<CheckInOnlineData>() {
        @Override
        public CheckInOnlineData createFromParcel(Parcel in) {
            return new CheckInOnlineData(in);
        }

        @Override
        public CheckInOnlineData[] newArray(int size) {
            return new CheckInOnlineData[size];
        }
    };
}
