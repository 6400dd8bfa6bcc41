/*
 * Holds a car service booking as a timeline item of type CAR_SERVICE. Its pick-up and drop-off
 * details are flat string fields rather than Address objects. The map location and the address
 * label switch sides according to isFutureItem, which updateUpcoming refreshes before each use.
 * location and secondaryLocation are inherited rather than derived from the string fields here.
 * Parcel support writes superclass state, then every field in a fixed order, and toJson adds
 * nothing beyond the superclass output.
 */
package com.dalretec.roadmap.data.mytrips;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalretec.roadmap.data.util.AddressFormatter;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Car service item data class, holding all info about it.
 */
public class CarService extends GenericTimelineItem implements Mappable, Typed {
    /**
     * bookingReference is also exposed through getReference and setReference.
     */
    public String bookingReference;
    String confirmationNumber;
    public String phoneNumber;
    public String description;
    public String supplierName;
    public String carInformation;

    /**
     * The two times are not consulted by getLocation or getAddressLabel. Those rely on
     * isFutureItem from updateUpcoming instead.
     */
    public LocalDateTime pickUpTime;
    String pickUpAirportCode;
    public String pickUpLocationName;
    String pickUpAddressLine1;
    String pickUpAddressLine2;
    String pickUpPostalCode;
    public String pickUpCity;
    String pickUpCountry;

    public LocalDateTime dropOffTime;
    String dropOffAirportCode;
    public String dropOffLocationName;
    String dropOffAddressLine1;
    String dropOffAddressLine2;
    String dropOffPostalCode;
    public String dropOffCity;
    String dropOffCountry;


    static DateTimeFormatter dateFormatter;

    @Override
    public final ItemType getType() {
        return ItemType.CAR_SERVICE;
    }

    public final String getReference() {
        return bookingReference;
    }

    public final void setReference(String reference) {
        this.bookingReference = reference;
    }

    @Override
    public String toString() {
        return "CarService{" +
                "bookingReference='" + bookingReference + '\'' +
                ", confirmationNumber='" + confirmationNumber + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", description='" + description + '\'' +
                ", supplierName='" + supplierName + '\'' +
                ", carInformation='" + carInformation + '\'' +
                ", pickUpTime=" + pickUpTime +
                ", pickUpAirportCode='" + pickUpAirportCode + '\'' +
                ", pickUpLocationName='" + pickUpLocationName + '\'' +
                ", pickUpLocationAddressLine1='" + pickUpAddressLine1 + '\'' +
                ", pickUpLocationAddressLine2='" + pickUpAddressLine2 + '\'' +
                ", pickUpLocationPostalCode='" + pickUpPostalCode + '\'' +
                ", pickUpLocationCity='" + pickUpCity + '\'' +
                ", pickUpLocationCountry='" + pickUpCountry + '\'' +
                ", dropOffTime=" + dropOffTime +
                ", dropOffAirportCode='" + dropOffAirportCode + '\'' +
                ", dropOffLocationName='" + dropOffLocationName + '\'' +
                ", dropOffLocationAddressLine1='" + dropOffAddressLine1 + '\'' +
                ", dropOffLocationAddressLine2='" + dropOffAddressLine2 + '\'' +
                ", dropOffLocationPostalCode='" + dropOffPostalCode + '\'' +
                ", dropOffLocationCity='" + dropOffCity + '\'' +
                ", dropOffLocationCountry='" + dropOffCountry + '\'' +
                '}';
    }

    public CarService() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. The two times use readValue to match
     * writeValue, which lets a null time round-trip.
     */
    protected CarService(Parcel in) {
        super(in);
        this.bookingReference = in.readString();
        this.confirmationNumber = in.readString();
        this.phoneNumber = in.readString();
        this.description = in.readString();
        this.supplierName = in.readString();
        this.carInformation = in.readString();
        // LocalDateTime's class loader is passed so readValue can resolve the class when
        // rebuilding the value.
        this.pickUpTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        this.pickUpAirportCode = in.readString();
        this.pickUpLocationName = in.readString();
        this.pickUpAddressLine1 = in.readString();
        this.pickUpAddressLine2 = in.readString();
        this.pickUpPostalCode = in.readString();
        this.pickUpCity = in.readString();
        this.pickUpCountry = in.readString();
        this.dropOffTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        this.dropOffAirportCode = in.readString();
        this.dropOffLocationName = in.readString();
        this.dropOffAddressLine1 = in.readString();
        this.dropOffAddressLine2 = in.readString();
        this.dropOffPostalCode = in.readString();
        this.dropOffCity = in.readString();
        this.dropOffCountry = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first so the Parcel constructor can hand the same Parcel to super
        // before reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.bookingReference);
        dest.writeString(this.confirmationNumber);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.description);
        dest.writeString(this.supplierName);
        dest.writeString(this.carInformation);
        dest.writeValue(this.pickUpTime);
        dest.writeString(this.pickUpAirportCode);
        dest.writeString(this.pickUpLocationName);
        dest.writeString(this.pickUpAddressLine1);
        dest.writeString(this.pickUpAddressLine2);
        dest.writeString(this.pickUpPostalCode);
        dest.writeString(this.pickUpCity);
        dest.writeString(this.pickUpCountry);
        dest.writeValue(this.dropOffTime);
        dest.writeString(this.dropOffAirportCode);
        dest.writeString(this.dropOffLocationName);
        dest.writeString(this.dropOffAddressLine1);
        dest.writeString(this.dropOffAddressLine2);
        dest.writeString(this.dropOffPostalCode);
        dest.writeString(this.dropOffCity);
        dest.writeString(this.dropOffCountry);
    }

    /**
     * Android uses this Creator to rebuild services from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<CarService> CREATOR = new Parcelable.Creator<CarService>() {
        @Override
        public CarService createFromParcel(Parcel source) {
            return new CarService(source);
        }

        @Override
        public CarService[] newArray(int size) {
            return new CarService[size];
        }
    };

    /**
     * Calls updateUpcoming first so isFutureItem reflects the present moment. The result is
     * location for a future item and secondaryLocation otherwise, and either may be null.
     */
    @Override
    public final Location getLocation() {
        updateUpcoming();
        return this.isFutureItem ?
                this.location :
                this.secondaryLocation;
    }

    /**
     * The chosen Location must not be null, because its address is read directly.
     */
    @Override
    public final String getAddressLabel(Context context) {
        String addressLabel;
        Address address = this.getLocation().address;
        // A non-null, non-empty address is formatted. Otherwise the label falls back to
        // pickUpLocationName for a future item and dropOffLocationName for a past one.
        if (address != null && !address.isEmpty()) {
            addressLabel = AddressFormatter.formatAddress(address);
        } else {
            updateUpcoming();
            addressLabel = this.isFutureItem ?
                    this.pickUpLocationName :
                    this.dropOffLocationName;
        }
        return addressLabel;
    }

    /**
     * Starts from an empty object, so a JSONException from super.toJson is logged and an empty
     * object is returned instead of throwing. No CarService fields are added to the JSON.
     */
    @Override
    public final JSONObject toJson() {
        JSONObject itemJsonData = new JSONObject();

        try {
            itemJsonData = super.toJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return itemJsonData;
    }
}
