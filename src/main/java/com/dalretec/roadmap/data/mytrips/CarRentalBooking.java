/*
 * Holds one car rental booking as Gson reads or writes it. The top-level object carries a type
 * string, start and end coordinates and start and end timestamps, and nests a ReservationData with
 * the booking reference, pick-up and drop-off times and addresses, vendor name and confirmation
 * number. Every field is public and marked @Expose with a @SerializedName giving its capitalised
 * JSON key, so a Gson built with excludeFieldsWithoutExposeAnnotation still maps them all. There
 * are no methods: dates stay raw strings and absent values stay null.
 */
package com.dalretec.roadmap.data.mytrips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CarRentalBooking {
    @Expose
    @SerializedName("Type")
    public String type;
    @Expose
    @SerializedName("Data")
    public ReservationData data;
    @Expose
    @SerializedName("LocationStart")
    public Location2 locationStart;
    @Expose
    @SerializedName("LocationEnd")
    public Location2 locationEnd;
    /**
     * Start and end times are kept as the raw strings from the JSON; nothing here parses or checks
     * them.
     */
    @Expose
    @SerializedName("DateTimeStart")
    public String dateTimeStart;
    @Expose
    @SerializedName("DateTimeEnd")
    public String dateTimeEnd;

    /**
     * Boxed Double rather than double, so a missing Latitude or Longitude key leaves null instead
     * of a misleading 0.
     */
    public static final class Location2 {
        @Expose
        @SerializedName("Latitude")
        public Double latitude;
        @Expose
        @SerializedName("Longitude")
        public Double longitude;
    }

    /**
     * Pick-up and drop-off addresses are split into separate line, postal code, city and country
     * strings, each mapped from its own JSON key.
     */
    public static final class ReservationData {
        @Expose
        @SerializedName("BookingReference")
        public String bookingReference;
        @Expose
        @SerializedName("PickUpDateTime")
        public String pickUpDateTime;
        @Expose
        @SerializedName("DropOffDateTime")
        public String dropOffDateTime;
        @Expose
        @SerializedName("PickUpLocationAddressLine1")
        public String pickUpLocationAddressLine1;
        @Expose
        @SerializedName("PickUpLocationAddressLine2")
        public String pickUpLocationAddressLine2;
        @Expose
        @SerializedName("PickUpLocationPostalCode")
        public String pickUpLocationPostalCode;
        @Expose
        @SerializedName("PickUpLocationCity")
        public String pickUpLocationCity;
        @Expose
        @SerializedName("PickUpLocationCountry")
        public String pickUpLocationCountry;
        @Expose
        @SerializedName("DropOffLocationAddressLine1")
        public String dropOffLocationAddressLine1;
        @Expose
        @SerializedName("DropOffLocationAddressLine2")
        public String dropOffLocationAddressLine2;
        @Expose
        @SerializedName("DropOffLocationPostalCode")
        public String dropOffLocationPostalCode;
        @Expose
        @SerializedName("DropOffLocationCity")
        public String dropOffLocationCity;
        @Expose
        @SerializedName("DropOffLocationCountry")
        public String dropOffLocationCountry;
        @Expose
        @SerializedName("CarVendorName")
        public String carVendorName;
        @Expose
        @SerializedName("ConfirmationNumber")
        public String confirmationNumber;
    }
}
