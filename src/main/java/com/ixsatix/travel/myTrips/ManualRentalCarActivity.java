/*
 * Runs the manual rental-car screen. start() hands the launching activity over through a static
 * field, which onCreate() takes and clears. Both header buttons and the back key first collapse
 * the fragment's active autocomplete before doing anything else. Because the fragment is only
 * looked up in onStart(), every handler null-checks it. Error dialogs use request code 1, so
 * acknowledging one closes the screen.
 */
package com.ixsatix.travel.myTrips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.ActivityCallbacks;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.DrawableHelper;
import com.google.android.gms.analytics.HitBuilders;

public class ManualRentalCarActivity extends CustomActionBarActivity
        implements ActivityCallbacks, MessageDialogFragment.MessageDialogListener,
        Resettable {

    ManualRentalCarFragment fragment;

    Activity hostActivity;

    private MessageDialogFragment dialog;

    // Set by start() and handed over to the new instance in onCreate().
    private static Activity launchingActivity;
    /**
     * Read from the launching intent's extras; start() always passes false, and it stays false
     * when no extras arrive.
     */
    private boolean tappedFromTimeline;

    public static void start(Activity hostActivity) {
        // Each call overwrites the handoff, so only the latest launcher reaches the next created
        // instance.
        launchingActivity = hostActivity;
        Intent intent = new Intent(hostActivity, ManualRentalCarActivity.class);
        intent.putExtra("tappedFromTimeline", false);
        hostActivity.startActivity(intent);
        hostActivity.overridePendingTransition(AppResources.anim.slide_in_right, AppResources.anim.stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.activity_manual_rental_car);

        hostActivity = launchingActivity;
        // Clearing right away stops the static from holding an Activity, and any later onCreate()
        // gets null for hostActivity.
        launchingActivity = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tappedFromTimeline = extras.getBoolean("tappedFromTimeline", false);
        }

        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this,
                AppResources.drawable.rm_icon_rental, AppResources.color.white));

        setLeftButton(DrawableHelper.getTintedDrawableByAttr(this,
                AppResources.drawable.rm_icon_arrowback, AppResources.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setRightButton(DrawableHelper.getTintedDrawableByAttr(this,
                AppResources.drawable.rm_icon_close, AppResources.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close collapses an open autocomplete first; only with none active does it swap
                // the header buttons.
                if (fragment != null && fragment.activeAutoComplete != null) {
                    fragment.toggleAutocomplete(fragment.activeAutoComplete);
                } else {
                    reset();
                }
            }
        });

        // Starts with close hidden, so the first reset() brings it in.
        setRightButtonVisible(false);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Resolved here rather than in onCreate(); it is null until then, or if the layout has no
        // fragment with that id.
        fragment = (ManualRentalCarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.fragment);
    }

    // Swaps which of the two header buttons is shown.
    @Override
    public final void reset() {
        // Toggles from the left container's current state, e.g. left visible gives visible=true,
        // so left hides and right shows; calling again swaps back.
        boolean visible = actionBarView.findViewById(AppResources.id.leftViewContainer).getVisibility() == View.VISIBLE;
        setLeftButtonVisible(!visible);
        setRightButtonVisible(visible);
    }

    @Override
    public final boolean isEmpty() {
        // Reports the timeline flag, not any fragment content.
        return tappedFromTimeline;
    }

    @Override
    public final void showConnectionError() {
        String mainText = getString(AppResources.string.something_went_wrong_sorry_we_ran_into_a_problem);
        // Request code 1 routes the OK press into onFirstButtonClick, which finishes the screen.
        dialog = MessageDialogFragment.newInstance(1,
                2, getString(AppResources.string.oops), mainText,
                getString(AppResources.string.OK));
        dialog.showIfNotAdded(this, "message");
    }

    @Override
    public final void showOfflineMessage() {
        dialog = MessageDialogFragment.newInstance(1,
                4, getString(AppResources.string.no_internet_connection),
                getString(AppResources.string.NO_CONNECTION), getString(AppResources.string.OK));
        dialog.showIfNotAdded(this, "message");
    }

    @Override
    public final void onFirstButtonClick(int requestCode, Object passbackObject) {
        // Both error dialogs use code 1, so acknowledging either closes the screen with the
        // slide-out animation.
        if (requestCode == 1) {
            finish();
            overridePendingTransition(AppResources.anim.stay, AppResources.anim.slide_out_right);
        }
    }

    @Override
    public final void onSecondButtonClick(int requestCode, Object passbackObject) {

    }

    @Override
    public void onBackPressed() {

        // Same precedence as the close button: an open autocomplete absorbs the back press, and no
        // event is logged.
        if (fragment != null && fragment.activeAutoComplete != null) {
            fragment.toggleAutocomplete(fragment.activeAutoComplete);
        } else {

            // Labels the dismissal by entry point, using the flag read from the intent in
            // onCreate().
            String label = tappedFromTimeline ? "Tapped from Timeline" : "Tapped from Manually add item";
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Add rental car")
                    .setAction("Dismissed")
                    .setLabel(label)
                    .build());

            super.onBackPressed();
            // Runs after super.onBackPressed() so the exit slides out right, mirroring start()'s
            // slide-in.
            overridePendingTransition(AppResources.anim.stay, AppResources.anim.slide_out_right);
        }
    }
}
