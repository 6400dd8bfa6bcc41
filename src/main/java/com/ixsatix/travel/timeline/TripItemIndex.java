/*
 * Groups trip items by booking code when the index is constructed. hasFlightChange then looks up
 * one code and reports whether any of its flights crosses between countries.
 */
package com.ixsatix.travel.timeline;

import com.ixsatix.travel.utils.CharSequenceUtils;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.mytrips.Typed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TripItemIndex {

    /**
     * Keeps items in input order under their code; null or empty codes are never keys.
     */
    public Map<String, ArrayList<TripItem>> tripsByKey = new HashMap<>();
    public Map<String, Boolean> keyFlags = new HashMap<>();

    public TripItemIndex(List<Typed> parsedTrip) {
        indexTrips(parsedTrip);
    }


    /**
     * Skips entries that aren't TripItems and those with no booking code. For example, two flights
     * and a hotel sharing code ABC123 end up as one three-item list.
     */
    private void indexTrips(List<Typed> ti) {
        keyFlags.clear();
        for (Typed typed : ti) {
            if (typed instanceof TripItem) {
                TripItem tripItem = (TripItem) typed;
                String key = tripItem.getBookingCode();
                if (!CharSequenceUtils.isNullOrEmpty(key)) {
                    ArrayList<TripItem> itemList = new ArrayList<>();
                    if (tripsByKey.get(key) != null) {
                        itemList = tripsByKey.get(key);
                    }
                    itemList.add(tripItem);
                    tripsByKey.put(key, itemList);
                }
            }
        }
    }

    /**
     * Returns false for a null, empty or unindexed key. Otherwise it returns true at the first
     * flight whose departure and arrival country codes differ, such as FR and IT.
     */
    public final boolean hasFlightChange(String key) {
        if (!CharSequenceUtils.isNullOrEmpty(key) && tripsByKey != null) {
            if (tripsByKey.containsKey(key)) {
                List<TripItem> trips = tripsByKey.get(key);
                for (TripItem trip : trips) {
                    if (trip instanceof FlightItem) {
                        FlightItem flightItem = (FlightItem) trip;
                        if (!flightItem.departureAirportCountryCode.equals(flightItem.arrivalAirportCountryCode))
                            return true;
                    }
                }
            }
        }
        return false;
    }
}
