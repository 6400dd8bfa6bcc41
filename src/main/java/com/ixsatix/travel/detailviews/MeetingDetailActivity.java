/*
 * Detail screen for a calendar meeting item. It launches through the base start(), uses
 * MeetingDetailFragment as its content and leaves both dialog button callbacks empty.
 */
package com.ixsatix.travel.detailviews;

import android.app.Activity;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.dalretec.roadmap.data.mytrips.CalendarItem;

public class MeetingDetailActivity extends BaseTripDetailActivity implements MessageDialogFragment.MessageDialogListener {

    private MessageDialogFragment dialog4;

    public static void start(Activity parent, CalendarItem item, RippleCallbacks timelineListener) {
        start(parent, item, timelineListener, MeetingDetailActivity.class);
    }

    @Override
    protected final BaseTripDetailFragment createDetailFragment() {
        return new MeetingDetailFragment();
    }

    @Override
    public void onPause() {
        // After the base has reset the ripple and dismissed its dialog, dialog4 is dismissed too,
        // but only when visible.
        super.onPause();
        if (dialog4 != null && dialog4.isVisible()) {
            dialog4.dismiss();
        }
    }

    @Override
    public final void onFirstButtonClick(int amount, Object data) {

    }

    @Override
    public final void onSecondButtonClick(int amount, Object data) {

    }
}
