// Stand-in for easyFoursquare4Android's venue search criteria (not on Maven Central).
package br.com.condesales.criterias;

import android.location.Location;

public class VenuesCriteria {
    private Location location;
    private String query;
    private int quantity = 10;
    private int radius = 1000;
    private VenuesCriteriaIntent intent = VenuesCriteriaIntent.BROWSE;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public VenuesCriteriaIntent getIntent() {
        return intent;
    }

    public void setIntent(VenuesCriteriaIntent intent) {
        this.intent = intent;
    }

    /**
     * The "intent" parameter of a venue search.
     */
    public enum VenuesCriteriaIntent {
        BROWSE("browse"), CHECKIN("checkin"), MATCH("match");

        private final String value;

        VenuesCriteriaIntent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
