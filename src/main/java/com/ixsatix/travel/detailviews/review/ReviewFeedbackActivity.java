/*
 * Hosts ReviewFeedbackFragment and relays its result. It keeps the trip item, score and action bar
 * colors from its launch intent. When the fragment submits text, it returns the feedback, trip
 * item and score with RESULT_OK. Closing with the toolbar button or back returns RESULT_CANCELED
 * with an empty intent, slides the screen down and hides the soft keyboard.
 */
package com.ixsatix.travel.detailviews.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.mytrips.TripItem;

/**
 * Activity for submitting feedback for reviews with a score lower than 8.
 * The {@link com.ixsatix.travel.detailviews.review.ReviewFeedbackFragment} is shown in this activity.
 */
public class ReviewFeedbackActivity extends CustomActionBarActivity implements ReviewFeedbackFragment.OnReviewFeedbackListener {

    /**
     * Stays 0 if the launch intent carries no score.
     */
    private int score = 0;
    private TripItem tripItem = null;
    private ActionBarColor actionBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.activity_description);

        Intent intent = getIntent();
        if (intent != null) {
            // Both callers (the hotel detail review and ReviewFragment) put "tripItem", "score"
            // and "colors".
            tripItem = intent.getParcelableExtra("tripItem");
            score = intent.getIntExtra("score", 0);
            actionBarColor = intent.getParcelableExtra("colors");
        }

        setActionBarColor(actionBarColor);
        setLeftButton(DrawableHelper.getTintedDrawableByAttr(ReviewFeedbackActivity.this, AppResources.Drawable2.rm_icon_close, AppResources.Color2.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_to_bottom);
                hideKeyboard();
            }
        });

        // The fragment gets no arguments; everything needed for the result stays in this
        // activity's fields.
        getFragmentManager().beginTransaction().replace(AppResources.Id.container, ReviewFeedbackFragment.newInstance()).commit();
    }

    @Override
    public void onBackPressed() {
        // Same steps as the close button, so back and close leave the same way.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_to_bottom);
        hideKeyboard();
    }

    /**
     * getCurrentFocus() can return null when no view holds focus; nothing is hidden then.
     */
    final void hideKeyboard() {
        View focus = ReviewFeedbackActivity.this.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    @Override
    public final void onFeedbackSubmitted(String feedback) {
        Intent intent = new Intent();
        intent.putExtra("feedback", feedback);
        // Trip item and score are echoed back because ReviewFragment.onActivityResult reads them
        // from this result, not from its own state.
        intent.putExtra("tripItem", tripItem);
        intent.putExtra("score", score);
        setResult(RESULT_OK, intent);
        // Unlike the cancel paths, no slide-down transition or keyboard hiding is applied here.
        finish();
    }
}
