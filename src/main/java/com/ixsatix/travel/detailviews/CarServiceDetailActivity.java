/*
 * Detail screen for a car service item. start() launches it through the shared base,
 * createDetailFragment supplies CarServiceDetailFragment, and both dialog callbacks are empty.
 */
package com.ixsatix.travel.detailviews;

import android.app.Activity;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.dalretec.roadmap.data.mytrips.CarService;

public class CarServiceDetailActivity extends BaseTripDetailActivity implements MessageDialogFragment.MessageDialogListener {
    private MessageDialogFragment dialog2;

    public static void start(Activity parent, CarService item, RippleCallbacks timelineListener) {
        start(parent, item, timelineListener, CarServiceDetailActivity.class);
    }

    @Override
    protected final BaseTripDetailFragment createDetailFragment() {
        return new CarServiceDetailFragment();
    }

    @Override
    public void onPause() {
        // The base onPause first resets the ripple and dismisses its own dialog; dialog2 is then
        // dismissed only when it is showing.
        super.onPause();
        if (dialog2 != null && dialog2.isVisible()) {
            dialog2.dismiss();
        }
    }

    @Override
    public final void onFirstButtonClick(int amount, Object data) {

    }

    @Override
    public final void onSecondButtonClick(int amount, Object data) {

    }
}
