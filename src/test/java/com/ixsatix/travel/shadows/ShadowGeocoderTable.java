/*
 * Answers Geocoder calls under Robolectric from one static table that every instance shares, so a
 * test fills it with set() before the code under test geocodes. Lookups by name keep table order
 * and stop at maxResults, filtering by the lowercased full text and by the bounding box, which
 * defaults to the whole globe. Reverse lookups sort a copy of the table by distance from the given
 * point and return the nearest ones.
 */
package com.ixsatix.travel.shadows;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The host's geocoder: answers from the addresses a test gives (set()). A name matches an address whose full text
 * (feature name and address lines, joined by ", ") contains it, ignoring case; a position gets the nearest addresses.
 */
@Implements(Geocoder.class)
public class ShadowGeocoderTable {
    /**
     * Static, so it outlives a test unless reset() empties it.
     */
    private static final List<Address> table = new ArrayList<>();

    /**
     * Replaces the whole table; calling it twice keeps only the second set.
     */
    public static void set(Address... addresses) {
        table.clear();
        table.addAll(Arrays.asList(addresses));
    }

    /** An address of the table: a feature name, a position and its address lines. */
    public static Address address(String featureName, double latitude, double longitude, String... lines) {
        Address a = new Address(Locale.getDefault());
        a.setFeatureName(featureName);
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        // Lines are indexed from 0, so getMaxAddressLineIndex ends at lines.length - 1, or -1 when
        // no line is given.
        for (int i = 0; i < lines.length; i++) a.setAddressLine(i, lines[i]);
        return a;
    }

    /**
     * Robolectric runs resetters between tests, which keeps one test's addresses out of the next.
     */
    @Resetter
    public static void reset() {
        table.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        // Reported as present, so code that checks isPresent goes on to geocode.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        return getFromLocationName(name, maxResults, -90, -180, 90, 180);
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults, double south, double west, double north, double east) {
        List<Address> found = new ArrayList<>();
        for (Address a : table) {
            // The name is lowercased with Locale.ROOT as fullText is, so "LONDON" matches a line
            // "London"; a maxResults of 0 gives an empty list.
            if (found.size() < maxResults && fullText(a).contains(name.toLowerCase(Locale.ROOT))
                    && a.getLatitude() >= south && a.getLatitude() <= north && a.getLongitude() >= west && a.getLongitude() <= east) {
                found.add(a);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Sorting a copy leaves the table's order for later name lookups.
        List<Address> found = new ArrayList<>(table);
        Collections.sort(found, (a, b) -> Float.compare(distance(a, latitude, longitude), distance(b, latitude, longitude)));
        return found.subList(0, Math.min(maxResults, found.size()));
    }

    private static String fullText(Address a) {
        StringBuilder s = new StringBuilder(a.getFeatureName() == null ? "" : a.getFeatureName());
        // A feature name "Thames View Hotel" with one line "London" gives "thames view hotel,
        // london"; a null feature name leaves the text starting with ", ".
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) s.append(", ").append(a.getAddressLine(i));
        return s.toString().toLowerCase(Locale.ROOT);
    }

    private static float distance(Address a, double latitude, double longitude) {
        float[] d = new float[1];
        // distanceBetween writes the distance in meters into d[0].
        Location.distanceBetween(latitude, longitude, a.getLatitude(), a.getLongitude(), d);
        return d[0];
    }
}
