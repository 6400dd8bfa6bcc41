/*
 * Holds a car rental and keys the actionable by its trip id; subclass constructors then prefix
 * that key.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.CarRental;

public abstract class CarRentalActionable extends Actionable {

    protected CarRental rental;
    protected String key;

    public CarRentalActionable(CarRental rental) {
        this.rental = rental;
        // Reads tripId directly, so a null rental throws here, before any subclass prefix is
        // added.
        this.key = rental.tripId;
    }

    @Override
    public final String getKey() {
        return key;
    }

    public final CarRental getRental() {
        return rental;
    }
}
