package com.ixsatix.travel.detailviews;

import android.app.Activity;

import com.ixsatix.travel.timeline.RippleCallbacks;
import com.dalretec.roadmap.data.mytrips.FlightItem;

/**
 * It is Activity that create FlightDetailFragment and show the flight's detail information
 */
public class FlightDetailActivity extends BaseTripDetailActivity {
    public static void start(Activity parent, FlightItem item, RippleCallbacks timelineListener) {
        start(parent, item, timelineListener, FlightDetailActivity.class);
    }

    @Override
    protected final BaseTripDetailFragment createDetailFragment() {
        return new FlightDetailFragment();
    }
}
