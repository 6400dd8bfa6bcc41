/*
 * Formats and geocodes addresses. joinAddressLines merges up to four parts into multi-line text,
 * and formatAddress passes a trip Address to it as street, postal code, city and country. Both
 * geocode methods ask an Android Geocoder for the first match of a text query and return null when
 * there is no match or the lookup throws IOException.
 */
package com.ixsatix.travel.utils;

import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.dalretec.roadmap.data.mytrips.Address;
import com.dalretec.roadmap.data.util.StringUtils;

import java.io.IOException;
import java.util.List;

public final class AddressUtils {

    public static String joinAddressLines(String address1, String address2, String address3, String address4) {
        // A part counts as filled only when it is not null, not empty per StringUtils, and not the
        // literal text "null".
        boolean boolAddress1Filled = !StringUtils.isNullOrEmpty(address1) && !"null".equals(address1);
        boolean boolAddress2Filled = !StringUtils.isNullOrEmpty(address2) && !"null".equals(address2);
        boolean boolAddress3Filled = !StringUtils.isNullOrEmpty(address3) && !"null".equals(address3);
        boolean boolAddress4Filled = !StringUtils.isNullOrEmpty(address4) && !"null".equals(address4);

        StringBuilder addressBuilder = new StringBuilder();

        if (boolAddress1Filled) addressBuilder.append(address1);
        // The first line break is written only if part 1 was written and another part follows.
        if (boolAddress2Filled || boolAddress3Filled || boolAddress4Filled) {
            if(boolAddress1Filled) {
                addressBuilder.append("\n");
            }
        }

        if (boolAddress2Filled) {
            addressBuilder.append(address2);
            // The space is added even when part 3 is absent; e.g. ("Main St", "12345", null,
            // "France") gives "Main St\n12345 \nFrance".
            addressBuilder.append(" ");
        }
        if (boolAddress3Filled) {
            addressBuilder.append(address3);
        }

        // The second break is written only when the middle line has content and part 4 follows.
        if((boolAddress2Filled || boolAddress3Filled) && boolAddress4Filled) {
            addressBuilder.append("\n");
        }

        if (boolAddress4Filled) {
            addressBuilder.append(address4);
        }

        String addressString = addressBuilder.toString();

        return addressString;
    }


    /**
     * Returns null for a null address; otherwise it returns a string, which is empty when no part
     * is filled.
     */
    public static String formatAddress(Address address) {
        if (address == null) {
            return null;
        }
        return joinAddressLines(address.addressLine1, address.postalCode, address.city, address.country);
    }


    public static LatLng geocodeToLatLng(String inputAddress, Geocoder coder) {
        if (inputAddress == null) {
            return null;
        }

        LatLng latLng = null;
        try {
            // Geocoder lookups are synchronous and may use the network, so callers should stay off
            // the main thread.
            List<android.location.Address> results = coder.getFromLocationName(inputAddress, 1);
            if (results.size() == 0) {
                return null;
            }
            android.location.Address location = results.get(0);

            double lng = location.getLongitude();
            double lat = location.getLatitude();

            // LatLng takes latitude first.
            latLng = new LatLng(lat, lng);

        } catch (IOException ex) {
        }

        // Still null if the lookup threw IOException, because latLng is assigned only after a
        // successful result.
        return latLng;
    }


    /**
     * Unlike geocodeToLatLng, the input is not null-checked; the result is the raw first match, or
     * null.
     */
    public static android.location.Address geocodeToAddress(String inputAddress, Geocoder coder) {
        android.location.Address location = null;
        try {
            List<android.location.Address> results = coder.getFromLocationName(inputAddress, 1);
            if (results.size() == 0) {
                return null;
            }
            location = results.get(0);
        } catch (IOException ex) {
        }

        return location;
    }
}
