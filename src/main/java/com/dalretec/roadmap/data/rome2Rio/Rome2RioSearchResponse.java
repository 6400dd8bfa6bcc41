package com.dalretec.roadmap.data.rome2Rio;

import java.util.List;

/**
 * A Rome2Rio search result: the places searched, the routes between them and the airports the
 * routes name.
 */
public class Rome2RioSearchResponse {
    /**
     * Gson fills these by field name. A list missing from the response stays null, not empty, so
     * callers must check for null.
     */
    private List<Place> places;
    private List<Airport> airports;
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }

    public List<Place> getPlaces() {
        return places;
    }

    public List<Airport> getAirports() {
        return airports;
    }
}
