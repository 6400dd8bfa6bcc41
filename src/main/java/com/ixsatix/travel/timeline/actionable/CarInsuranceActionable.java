/*
 * Car-rental actionable whose key is the rental's trip id with a CarInsurance_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.CarRental;

public final class CarInsuranceActionable extends CarRentalActionable {

    public CarInsuranceActionable(CarRental rental) {
        super(rental);
        // The parent has already set key to the trip id, so trip id T1 becomes CarInsurance_T1.
        key = "CarInsurance_" + key;
    }

    @Override
    public final String getDescription() {
        return "Car insurance actionable";
    }

}
