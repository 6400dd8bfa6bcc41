package com.ixsatix.travel.detailviews;

import android.app.Activity;

import com.ixsatix.travel.timeline.RippleCallbacks;
import com.dalretec.roadmap.data.mytrips.CarRental;

/**
 * It is Activity that create CarRentalDetailFragment and show the car rental's detail information
 */
public class CarRentalDetailActivity extends BaseTripDetailActivity {
    /**
     * Passes this class so the base starter opens CarRentalDetailActivity and shows the trip item.
     */
    public static void start(Activity parent, CarRental item, RippleCallbacks timelineListener) {
        start(parent, item, timelineListener, CarRentalDetailActivity.class);
    }

    @Override
    protected final BaseTripDetailFragment createDetailFragment() {
        return new CarRentalDetailFragment();
    }
}
