/*
 * Starts the details lookup for a chosen place: it clears the stored address and coordinates of
 * one side of the fragment, then asks the Places geo-data API for the place by id, using the
 * fragment's client. The answer arrives later in a PlaceDetailsCallback with the same side flag.
 */
package com.ixsatix.travel.myTrips;

import android.os.AsyncTask;

import com.google.android.gms.location.places.Places;

final class PlaceSelectTask extends AsyncTask {
    final ManualRentalCarFragment fragment;
    final String placeId;
    final boolean pickUp;

    PlaceSelectTask(ManualRentalCarFragment fragment, String placeId, boolean isPickup) {
        this.fragment = fragment;
        this.placeId = placeId;
        this.pickUp = isPickup;
    }

    @Override
    protected final Object doInBackground(Object[] args) {

        // clear data
        if (pickUp) {
            // Clearing first keeps values from an earlier choice from staying in place if this
            // lookup fails or returns no address.
            fragment.pickUpLatLng = null;
            fragment.pickUpAddressLine1 = null;
            fragment.pickUpPostalCode = null;
            fragment.pickUpCity = null;
            fragment.pickUpCountry = null;
        } else {
            fragment.returnLatLng = null;
            fragment.returnAddressLine1 = null;
            fragment.returnPostalCode = null;
            fragment.returnCity = null;
            fragment.returnCountry = null;
        }

        // request google place details
        Places.GeoDataApi.getPlaceById(fragment.googleApiClient, placeId).setResultCallback(new PlaceDetailsCallback(fragment, pickUp));

        // The task finishes once the request is sent; the details are handled in
        // PlaceDetailsCallback.
        return null;
    }
}
