/*
 * Opens from the review notification's content intent, which carries the trip under the key
 * "trip_item". It adds ReviewFragment only on first creation, so a recreated activity keeps its
 * restored fragment. finish() is overridden to start MainActivity in a new cleared task, and
 * close, back and the success dialog's OK all end up there.
 */
package com.ixsatix.travel.detailviews.review;

import android.content.Intent;
import android.os.Bundle;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MainActivity;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.BaseActivity;
import com.dalretec.roadmap.data.mytrips.TripItem;

/**
 * This activity is opened when the review notification is tapped.
 * The hosted fragment is an instance of {@link com.ixsatix.travel.detailviews.review.ReviewFragment}.
 */
public class ReviewFullscreenActivity extends BaseActivity implements MessageDialogFragment.MessageDialogListener {
    private MessageDialogFragment dialog;
    /**
     * These are the request codes ReviewFragment gives its result dialogs; only dialogFinishCode
     * leads to finish().
     */
    public static int dialogFinishCode = 0;
    public static int dialogErrorCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_review);

        Intent intent = getIntent();
        TripItem tripItem = null;
        if (intent != null) {
            tripItem = intent.getParcelableExtra("trip_item");
        }

        // Without a trip item, no fragment is added and the layout stays empty.
        if (savedInstanceState == null && tripItem != null) {
            getFragmentManager().beginTransaction().replace(AppResources.Id.fragment_review, ReviewFragment.newInstance(tripItem)).commit();
        }
    }

    @Override
    public void finish() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the current task, this activity included, before
        // MainActivity starts.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onFirstButtonClick(int requestCode, Object data) {
        if (requestCode == dialogFinishCode) {
            finish();
        }
    }

    @Override
    public final void onSecondButtonClick(int requestCode, Object data) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
    }
}
