/*
 * Receives the place details for a chosen prediction and writes the coordinates to either the
 * pick-up or the return fields of the fragment, depending on the pickUp flag. It then
 * reverse-geocodes those coordinates with the platform Geocoder to get street, postal code, city
 * and country. Choosing pick-up while the return description is empty copies everything to the
 * return side as well. A failed or empty result shows the offline or connection-error message
 * instead. The place buffer is released in every case.
 */
package com.ixsatix.travel.myTrips;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.maps.model.LatLng;
import com.dalretec.roadmap.data.util.NetworkUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

final class PlaceDetailsCallback implements ResultCallback {
    final ManualRentalCarFragment fragment;
    /**
     * True sends the results to the pick-up fields, false to the return fields.
     */
    final boolean pickUp;

    PlaceDetailsCallback(ManualRentalCarFragment fragment, boolean pickUp) {
        this.fragment = fragment;
        this.pickUp = pickUp;
    }

    @Override
    public final void onResult(Result result) {
        // The result comes from getPlaceById, so it is a PlaceBuffer.
        PlaceBuffer buffer = (PlaceBuffer) result;
        Address address = null;
        // Only the first place is used; an empty buffer is handled like a failed request.
        if (buffer.getStatus().isSuccess() && buffer.getCount() > 0) {
            Place place = buffer.get(0);
            if (pickUp) {
                fragment.pickUpLatLng = place.getLatLng();
            } else {
                fragment.returnLatLng = place.getLatLng();
            }

            LatLng latLng = place.getLatLng();
            // The Geocoder is created once and kept on the fragment for later lookups.
            if (fragment.geocoder == null) {
                fragment.geocoder = new Geocoder(fragment.context, Locale.getDefault());
            }
            List<Address> addressList = null;
            try {
                // Asks for at most one address. An IOException leaves the list null, so the
                // coordinates are set but the address fields stay null.
                addressList = fragment.geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(addressList != null && addressList.size() > 0) {
                address = addressList.get(0);

                // build address line 1
                String addressLine1 = "";
                // Street then house number, for example "Main Street 12"; with no thoroughfare the
                // line is an empty string rather than null.
                if (address.getThoroughfare() != null && address.getSubThoroughfare() != null) {
                    addressLine1 = address.getThoroughfare() + " " + address.getSubThoroughfare();
                } else if (address.getThoroughfare() != null) {
                    addressLine1 = address.getThoroughfare();
                }

                String postalCode = address.getPostalCode();

                // build city
                String city;
                // The city is the locality when present, otherwise the admin area, then the
                // sub-admin area; if all three are null, the city is null.
                if (address.getLocality() == null && address.getAdminArea() != null) {
                    city = address.getAdminArea();
                } else if (address.getLocality() == null && address.getSubAdminArea() != null) {
                    city = address.getSubAdminArea();
                } else {
                    city = address.getLocality();
                }

                String country = address.getCountryName();

                if (pickUp) {
                    fragment.pickUpAddressLine1 = addressLine1;
                    fragment.pickUpPostalCode = postalCode;
                    fragment.pickUpCity = city;
                    fragment.pickUpCountry = country;

                    // apply selected location to return
                    if (TextUtils.isEmpty(fragment.returnDescription)) {
                        fragment.returnDescription = fragment.pickUpDescription;
                        fragment.returnLocation.setText(fragment.returnDescription);

                        fragment.returnAddressLine1 = addressLine1;
                        fragment.returnPostalCode = postalCode;
                        fragment.returnCity = city;
                        fragment.returnCountry = country;
                        fragment.returnLatLng = fragment.pickUpLatLng;

                        // The return description is now set, so the add button may become enabled.
                        fragment.updateAddButton();
                    }
                } else {
                    // Choosing a return place never changes the pick-up fields.
                    fragment.returnAddressLine1 = addressLine1;
                    fragment.returnPostalCode = postalCode;
                    fragment.returnCity = city;
                    fragment.returnCountry = country;
                }
            }
        } else {
            if (!NetworkUtils.isConnected(fragment.context)) {
                fragment.activityCallbacks.showOfflineMessage();
            } else {
                fragment.activityCallbacks.showConnectionError();
            }
        }

        // Runs on both the success and the failure paths.
        buffer.release();
    }
}
