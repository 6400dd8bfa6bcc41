/*
 * Deletes a trip: the id is first recorded in the locally stored set of deleted trip ids, then a
 * delete request is sent to the endpoint chosen by the trip type.
 */
package com.dalretec.roadmap.data.util;

import android.app.Activity;

import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.R;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.offline.TripType;

import java.util.HashSet;
import java.util.Set;

public final class TripDeleter {
    public static void deleteTrip(Activity activity, TripType type, String tripId) {
        PreferencesManager prefs = new PreferencesManager(activity, activity.getApplication());
        Set<String> deletedTrips = prefs.getDeletedTripIds();
        if(deletedTrips == null) {
            deletedTrips = new HashSet<>();
        } else {
            // The stored set is copied so the instance returned by the preferences is never
            // changed in place.
            deletedTrips = new HashSet<>(deletedTrips);
        }
        deletedTrips.add(tripId);
        prefs.editor.putStringSet("myTripDeletedIDs", deletedTrips);
        // The id is committed before the request goes out, so this method keeps it recorded
        // whatever the request's outcome.
        prefs.editor.commit();
        String url;
        CachingRequester loader = new CachingRequester<>(activity);
        ServiceUrls serviceUrls = new ServiceUrls(activity, activity.getApplication());
        // Manual timeline items use the V2 suffix, other types the regular one, both formatted
        // with the type label and trip id.
        String removeTrip = serviceUrls.buildServiceUrl(serviceUrls.context.getString(R.string.TRIP_DELETE_URL_PREFIX),
                (type == TripType.MANUAL_TIMELINE_ITEM) ?
                        serviceUrls.context.getString(R.string.TRIP_DELETE_URL_SUFFIX_V2, type.label, tripId) :
                        serviceUrls.context.getString(R.string.TRIP_DELETE_URL_SUFFIX, type.label, tripId));

        url = removeTrip;
        // Generic trips replace that URL with one built from the trip id alone.
        if(type == TripType.GENERIC) {
            url = serviceUrls.buildServiceUrl(serviceUrls.context.getString(R.string.GENERIC_TRIP_DELETE_URL_PREFIX),
                    serviceUrls.context.getString(R.string.GENERIC_TRIP_DELETE_URL_SUFFIX, tripId));
        }

        loader.deleteResource(url, false);
    }
}
