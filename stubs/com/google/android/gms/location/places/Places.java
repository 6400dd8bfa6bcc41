// Stand-in for com.google.android.gms.location.places.Places (play-services-location 8.x): lookups answered by the framework Geocoder.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.internal.LocationClientImpl;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = LocationClientImpl.api("Places.GEO_DATA_API");
    /**
     * Can be added to a client, but there is no PlaceDetectionApi object here for current-place
     * lookups, unlike the library's Places.
     */
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = LocationClientImpl.api("Places.PLACE_DETECTION_API");

    /**
     * A prediction is a geocoder match for the query (the bounds only bias Google's answers and the type filter is
     * kept, but the geocoder can apply neither); its place id is its full text, which getPlaceById geocodes again.
     */
    public static final GeoDataApi GeoDataApi = new GeoDataApi() {
        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
            List<Place> places = new ArrayList<Place>();
            try {
                for (String placeId : placeIds) {
                    // The Geocoder query runs on the calling thread and blocks until it is
                    // answered, so the PendingResult is already complete; the library returns at
                    // once and completes the result later.
                    for (Address address : geocoder(client).getFromLocationName(placeId, 1)) {
                        places.add(new Place(primaryText(address), new LatLng(address.getLatitude(), address.getLongitude())));
                    }
                }
            } catch (IOException e) {
                return PendingResults.immediatePendingResult(new PlaceBuffer(new Status(CommonStatusCodes.NETWORK_ERROR), places));
            }
            Status status = places.isEmpty() ? new Status(CommonStatusCodes.ERROR, "place not found") : new Status(CommonStatusCodes.SUCCESS);
            return PendingResults.immediatePendingResult(new PlaceBuffer(status, places));
        }

        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
            List<AutocompletePrediction> predictions = new ArrayList<AutocompletePrediction>();
            try {
                for (Address address : geocoder(client).getFromLocationName(query, 5)) {
                    String primary = primaryText(address);
                    StringBuilder secondary = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        if (!address.getAddressLine(i).equals(primary)) {
                            secondary.append(secondary.length() > 0 ? ", " : "").append(address.getAddressLine(i));
                        }
                    }
                    predictions.add(new AutocompletePrediction(primary, secondary.toString()));
                }
            } catch (IOException e) {
                return PendingResults.immediatePendingResult(new AutocompletePredictionBuffer(new Status(CommonStatusCodes.NETWORK_ERROR), predictions));
            }
            return PendingResults.immediatePendingResult(new AutocompletePredictionBuffer(new Status(CommonStatusCodes.SUCCESS), predictions));
        }
    };

    private Places() {
    }

    private static Geocoder geocoder(GoogleApiClient client) {
        return new Geocoder(LocationClientImpl.of(client, GEO_DATA_API).context, Locale.getDefault());
    }

    private static String primaryText(Address address) {
        return address.getFeatureName() != null ? address.getFeatureName() : address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
    }
}
