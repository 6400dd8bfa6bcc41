/*
 * Searches the list in order and returns the first airport whose code equals the given code
 * exactly, case included. It returns null when the code is null or empty, when the list is null or
 * empty, or when nothing matches.
 */
package com.ixsatix.travel.transportation;

import com.dalretec.roadmap.data.rome2Rio.Airport;

import java.util.List;

public final class AirportLookup {
    public static Airport findByCode(String code, List<Airport> airports) {
        Airport found = null;
        if (!(code == null || code.length() <= 0 || airports == null)) {
            int len = airports.size();
            if (len > 0) {
                Airport airport = null;
                for (Airport candidate : airports) {
                    if (code.equals(candidate.getCode())) {
                        airport = candidate;
                    }
                    if (airport != null) {
                        found = airport;
                        break;
                    }
                }
            }
        }
        return found;
    }
}
