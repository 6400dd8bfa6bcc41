/*
 * Hotel detail screen built on the shared base, with an extra start overload that can ask the
 * fragment to scroll to its review section. When the first button of the review success dialog is
 * pressed, the hotel review view fades out and then runs a height animation. A per-trip flag is
 * also written so the review stays marked as done.
 */
package com.ixsatix.travel.detailviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.customUI.HeightAnimation;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.timeline.actionables.ActionablesStore;
import com.dalretec.roadmap.data.mytrips.HotelItem;

import java.io.IOException;

/**
 * It is Activity that create HotelDetailFragment and show the hotel's detail information
 */
public class HotelDetailActivity extends BaseTripDetailActivity implements MessageDialogFragment.MessageDialogListener {
    /**
     * Comes back as the amount argument of the dialog callbacks to tell which dialog's button was
     * pressed.
     */
    public static int REVIEW_SUCCESS_DIALOG = 0;

    // id constants for actions
    public static int REVIEW_FAILURE_DIALOG = 1;

    private MessageDialogFragment dialog3;

    /**
     * Opens without scrolling to the review.
     */
    public static void start(Activity parent, HotelItem item, RippleCallbacks timelineListener) {
        start(parent, item, timelineListener, false);
    }

    public static void start(Activity parent, HotelItem item, RippleCallbacks timelineListener, boolean scrollToReview) {
        BaseTripDetailActivity.start(parent, item, timelineListener, HotelDetailActivity.class, scrollToReview);
    }

    @Override
    protected final BaseTripDetailFragment createDetailFragment() {
        return new HotelDetailFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog3 != null && dialog3.isVisible()) {
            dialog3.dismiss();
        }
    }

    /**
     * The amount argument holds the action id; only REVIEW_SUCCESS_DIALOG is handled.
     */
    @Override
    public final void onFirstButtonClick(int amount, Object data) {
        if (amount == REVIEW_SUCCESS_DIALOG) {
            // Get the hotel review view
            final View view = findViewById(AppResources.Id.hotel_detail_hotelreview);

            // Fade out the view
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            // Two fades run for 500 ms each, the AlphaAnimation and the property animation. The
            // property animation's listener starts the 300 ms HeightAnimation once alpha reaches
            // 0, and the view stays at alpha 0 afterwards.
            anim.setDuration(500);
            view.startAnimation(anim);
            view.animate()
                    .alpha(0)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            HeightAnimation heightAnim = new HeightAnimation(view);
                            heightAnim.setDuration(300);
                            view.startAnimation(heightAnim);
                        }
                    });

            // Save a flag that this hotel item was handled
            if (this.tripItem != null) {
                try {
                    // The key is the prefix plus the trip id, e.g. a tripId of 42 gives
                    // "ReviewHotelItem_42". A failed write is only printed, and the animation
                    // already started keeps running.
                    new ActionablesStore(this).saveFlag("ReviewHotelItem_" + this.tripItem.tripId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onSecondButtonClick(int amount, Object data) {

    }
}
