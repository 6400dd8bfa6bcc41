/*
 * Hosts the detail screen for one trip item. A subclass's start() launches it with the item and a
 * scrollToReview flag in the intent extras, and onCreate places the subclass's fragment in the
 * container with those same extras as its arguments. Both a swipe-to-close and a pause reset the
 * ripple on the timeline through the optional callback. A single message dialog is shown again on
 * resume and dismissed on pause.
 */
package com.ixsatix.travel.detailviews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListenerAdapter;
import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.ActivityCallbacks;
import com.ixsatix.travel.base.BaseActivity;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.dalretec.roadmap.data.mytrips.TripItem;

/**
 * It is Activity that create BaseTripDetailFragment(FlightDetailFragment, CarRentalDetailFragment and so on) and
 * show TripItem items detail information.
 */
public abstract class BaseTripDetailActivity
        extends BaseActivity
        implements ActivityCallbacks, BaseTripDetailFragment.OnCloseButtonClickedListener {
    /**
     * Read from the extras in onCreate; stays null when the activity starts without extras.
     */
    protected TripItem tripItem;

    /**
     * The last error dialog that was built, kept so onResume can show it again after a pause
     * dismissed it.
     */
    private MessageDialogFragment dialog;
    // handed over from start() to the created activity
    private static RippleCallbacks pendingTimelineListener;
    private RippleCallbacks timelineListener;

    /**
     * Overload for screens with no review section; scrollToReview is false.
     */
    protected static void start(Activity parent, TripItem item, RippleCallbacks timelineListener, Class<? extends BaseTripDetailActivity> cls) {
        start(parent, item, timelineListener, cls, false);
    }

    protected static void start(Activity parent, TripItem item, RippleCallbacks timelineListener, Class<? extends BaseTripDetailActivity> cls, boolean scrollToReview) {
        // Set before startActivity so the new activity's onCreate can take it. A second start()
        // before that onCreate runs replaces the first listener.
        pendingTimelineListener = timelineListener;
        Intent intent = new Intent().setClass(parent, cls);
        Bundle arguments = new Bundle();
        arguments.putParcelable("tripItem", item);
        arguments.putBoolean("scrollToReview", scrollToReview);
        intent.putExtras(arguments);
        parent.startActivity(intent);
        // The new screen slides in from the right while this one stays in place; finish() plays
        // the reverse.
        parent.overridePendingTransition(AppResources.Anim.slide_in_right, AppResources.Anim.stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_trip_detail);
        // Taken and then cleared so no later activity inherits this listener. An instance created
        // without a preceding start(), such as one restored by the system, gets null.
        timelineListener = pendingTimelineListener;
        pendingTimelineListener = null;

        Intent intent = getIntent();
        Bundle arguments = intent.getExtras();

        if (arguments != null) {
            tripItem = arguments.getParcelable("tripItem");
            BaseTripDetailFragment fragment = createDetailFragment();
            // The fragment receives the whole extras bundle, so it sees both tripItem and
            // scrollToReview.
            fragment.setArguments(arguments);
            getFragmentManager().beginTransaction().replace(AppResources.Id.container, fragment).commit();
        } else showConnectionError();

        // Slidr adds the swipe gesture that closes the screen.
        Slidr.attach(this, new SlidrConfig.Builder()
                .listener(new SlidrListenerAdapter() {
                    @Override
                    public final void onSlideClosed() {
                        // Sliding the screen away resets the ripple on the timeline screen, if it
                        // gave a listener.
                        if (timelineListener != null) {
                            timelineListener.resetRipple();
                        }
                    }
                }).build());
    }

    /**
     * Each subclass implements this to create its specific BaseTripDetailFragment.
     *
     * @return BaseTripDetailFragment that is created.
     */
    protected abstract BaseTripDetailFragment createDetailFragment();

    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null) {
            dialog.showIfNotAdded(this, "message");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.timelineListener != null) {
            this.timelineListener.resetRipple();
        }
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void showConnectionError() {
        dialog = MessageDialogFragment.newInstanceWithOneButton(1, 2, getString(AppResources.StringRes.internalAppError), getString(AppResources.StringRes.OK));
        dialog.showIfNotAdded(this, "message");
    }

    @Override
    public final void showOfflineMessage() {
        dialog = MessageDialogFragment.newInstance(1, 4, getString(AppResources.StringRes.no_internet_connection), getString(AppResources.StringRes.NO_CONNECTION), getString(AppResources.StringRes.OK));
        dialog.showIfNotAdded(this, "message");
    }

    @Override
    public final void onCloseButtonClicked() {
        finish();
    }

    /**
     * Pairs finishing with the slide-out-to-the-right exit animation, including when the
     * fragment's close button triggers the close.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
    }
}
