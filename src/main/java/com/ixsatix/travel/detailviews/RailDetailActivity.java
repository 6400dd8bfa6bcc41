/*
 * Detail screen for a rail item. It shares the base activity's launch, fragment and dialog
 * handling and supplies RailDetailFragment.
 */
package com.ixsatix.travel.detailviews;

import android.app.Activity;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.dalretec.roadmap.data.mytrips.RailItem;

public class RailDetailActivity extends BaseTripDetailActivity implements MessageDialogFragment.MessageDialogListener {
    private MessageDialogFragment dialog5;

    public static void start(Activity parent, RailItem item, RippleCallbacks timelineListener) {
        start(parent, item, timelineListener, RailDetailActivity.class);
    }

    @Override
    protected final BaseTripDetailFragment createDetailFragment() {
        return new RailDetailFragment();
    }

    @Override
    public void onPause() {
        // The base pause handling runs first. dialog5 is then dismissed only if it is currently
        // visible, so a null or hidden dialog is left as it is.
        super.onPause();
        if (dialog5 != null && dialog5.isVisible()) {
            dialog5.dismiss();
        }
    }

    @Override
    public final void onFirstButtonClick(int amount, Object data) {

    }

    @Override
    public final void onSecondButtonClick(int amount, Object data) {

    }
}
