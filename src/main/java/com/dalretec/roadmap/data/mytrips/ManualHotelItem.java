/*
 * Builds a hotel stay from check-in and check-out strings, a name, an Android Address and
 * coordinates, flattening the address in the constructor into a street line, postal code, city and
 * country. getRequestBody then turns those fields into a JSONObject, or returns null when a
 * required one is missing. Coordinates use 200 as an out-of-range marker for "not set" and are
 * sent only when both differ from it.
 */
package com.dalretec.roadmap.data.mytrips;

import android.location.Address;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class representing the hotel item.
 *
 */
public final class ManualHotelItem {
    private String checkInDateTime;
    private String checkOutDateTime;
    private String name;
    private String addressLine1;
    private String addressLine2;
    private String postalCode;
    private String city;
    private String country;
    /**
     * 200 is outside any valid latitude or longitude, so it marks an unset coordinate.
     */
    private double latitude = 200;
    private double longitude = 200;

    public ManualHotelItem(String checkInDateTime, String checkOutDateTime, String name,
            Address address, double latitude, double longitude) {
        this.checkInDateTime = checkInDateTime;
        this.checkOutDateTime = checkOutDateTime;
        this.name = name;
        // Street name comes before house number, e.g. thoroughfare "Main St" and sub-thoroughfare
        // "12" give "Main St 12". Without a street the line is empty, never null, so it never
        // blocks getRequestBody.
        if (address.getThoroughfare() != null && address.getSubThoroughfare() != null) {
            addressLine1 = address.getThoroughfare() + " " + address.getSubThoroughfare();
        } else if (address.getThoroughfare() != null) {
            addressLine1 = address.getThoroughfare();
        } else {
            addressLine1 = "";
        }
        postalCode = address.getPostalCode();
        // City falls back from locality to admin area to sub-admin area. If all three are null,
        // city stays null and getRequestBody will return null.
        if (address.getLocality() != null) {
            city = address.getLocality();
        } else if (address.getAdminArea() != null) {
            city = address.getAdminArea();
        } else if (address.getSubAdminArea() != null) {
            city = address.getSubAdminArea();
        }
        country = address.getCountryName();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public JSONObject getRequestBody() {
        JSONObject json = new JSONObject();
        // Returns null rather than a partial object when any required field is missing, so callers
        // must check for null.
        if (checkInDateTime == null || checkOutDateTime == null || name == null ||
                addressLine1 == null || city == null || country == null) {
            Log.d("TA", "ManualHotelItem.getRequestBody null parameters");
            return null;
        }
        try {
            json.put("CheckInDateTime", checkInDateTime);
            json.put("CheckOutDateTime", checkOutDateTime);
            json.put("Name", name);
            json.put("AddressLine1", addressLine1);
            // postal code can be null
            json.put("PostalCode", postalCode);
            json.put("City", city);
            json.put("Country", country);
            // Both values must differ from 200, so one unset coordinate drops the whole pair from
            // the body.
            if (latitude != 200 && longitude != 200) {
                json.put("Latitude", latitude);
                json.put("Longitude", longitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "ManualHotelItem{" +
                "checkInDateTime='" + checkInDateTime + '\'' +
                ", checkOutDateTime='" + checkOutDateTime + '\'' +
                ", name='" + name + '\'' +
                ", addressLine1='" + addressLine1 + '\'' +
                ", addressLine2='" + addressLine2 + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
